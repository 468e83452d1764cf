/*
 * Rounds a host view's corners and gives it focus feedback, with settings read from the
 * RoundStyleable attributes once in the constructor. For shapeType 1 the host calls beginLayer
 * before drawing its children and drawForeground after, so the children land in an offscreen
 * layer. Each corner area outside its quarter circle is then erased with a DST_OUT paint, and
 * restore composites the result. If the stroke is enabled, onSizeChanged must run before drawing
 * so the stroke rectangle exists. Focus changes drive the leanback focus scaler, switch between
 * the normal and focus backgrounds and pick the stroke color.
 */
package tv.huan.appstore.plugin.common.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.leanback.widget.MetroFocusHighlightHelper;

import com.bratavio.plugin.playerplugin.R;

public class RoundCornerHelper {
    private final View view;
    private GradientDrawable normalBackground;
    private GradientDrawable focusBackground;
    private Paint cornerPaint;
    private Paint clearPaint;
    private Paint strokePaint;
    private RectF clipRect;
    private RectF strokeRect;
    private Path clipPath;
    /**
     * Base radius, used by the stroke path and both background drawables. It is also the default
     * for any corner radius left unset in XML.
     */
    private float cornerRadius;
    private final float strokeWidth;
    private final int focusStrokeColor;
    /**
     * Stroke color used on each draw. Gaining focus sets it to focusStrokeColor and losing focus
     * sets it to 0, which as an ARGB int is fully transparent.
     */
    private int currentStrokeColor;
    private final boolean strokeEnabled;
    private boolean focusScaleIntercepted;
    /**
     * The four corner radii are fixed at construction, so setCornerRadius never changes the erased
     * corners.
     */
    private final float bottomLeftRadius;
    private final float bottomRightRadius;
    private final float topRightRadius;
    private final float topLeftRadius;
    private final int scaleMode;
    private final boolean clipToOutline;
    private final boolean focusScaleEnabled;
    /**
     * Only the value 1 turns on the layer and corner erasing; 0 or any other value leaves drawing
     * unchanged.
     */
    private int shapeType = 0;
    /**
     * -1 marks "no color", and attachToWindow skips a background whose color still holds -1. A
     * color whose int value is -1 is therefore treated as unset.
     */
    private int normalColor = -1;
    private int focusColor = -1;
    /**
     * Null unless focus scaling is enabled and the view is not in edit mode.
     */
    private MetroFocusHighlightHelper.BrowseItemFocusHighlight focusScaler;

    /**
     * Erases the sliver between the bottom-left corner square and its quarter circle. It is
     * skipped when the radius is 0 or less.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = view.getHeight();
            Path path = new Path();
            path.moveTo(0.0F, (float)height - bottomLeftRadius);
            path.lineTo(0.0F, (float)height);
            path.lineTo(bottomLeftRadius, (float)height);
            final RectF rectF = new RectF(0.0F, (float)height - bottomLeftRadius * 2.0F, bottomLeftRadius * 2.0F, (float)height);
            path.arcTo(rectF, 90.0F, 90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = view.getHeight();
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float)width - bottomRightRadius, (float)height);
            path.lineTo((float)width, (float)height);
            path.lineTo((float)width, (float)height - bottomRightRadius);
            final RectF rectF = new RectF((float)width - bottomRightRadius * 2.0F, (float)height - bottomRightRadius * 2.0F, (float)width, (float)height);
            path.arcTo(rectF, 0.0F, 90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    /**
     * With a radius of 10 the path runs (0,10) to (0,0) to (10,0), then arcs inside the oval
     * (0,0,20,20) from -90° back to 180°, ending at (0,10). Closing it leaves only the sliver
     * outside the quarter circle for DST_OUT to erase.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (this.topLeftRadius > 0.0F) {
            Path path = new Path();
            path.moveTo(0.0F, this.topLeftRadius);
            path.lineTo(0.0F, 0.0F);
            path.lineTo(this.topLeftRadius, 0.0F);
            final RectF rectF = new RectF(0.0F, 0.0F, this.topLeftRadius * 2.0F, this.topLeftRadius * 2.0F);
            path.arcTo(rectF, -90.0F, -90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (this.topRightRadius > 0.0F) {
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float)width - this.topRightRadius, 0.0F);
            path.lineTo((float)width, 0.0F);
            path.lineTo((float)width, this.topRightRadius);
            final RectF rectF = new RectF((float)width - this.topRightRadius * 2.0F, 0.0F, (float)width, this.topRightRadius * 2.0F);
            path.arcTo(rectF, 0.0F, -90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void initPaints() {
        // Corners are punched out of the saved layer with DST_OUT
        this.cornerPaint = new Paint();
        this.cornerPaint.setColor(-16777216);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Passed to saveLayer with no transfer mode, so the layer composites back normally when
        // restored.
        this.clearPaint = new Paint();
        this.clearPaint.setXfermode(null);
        if (this.strokeEnabled) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // clipPath exists only when the stroke is enabled, and updateClipPath and
            // drawForeground touch it only under that same condition.
            this.clipPath = new Path();
        }
    }

    private void updateClipPath() {
        // Does nothing until onSizeChanged has built strokeRect. Until then the path stays empty
        // and no stroke is drawn.
        if (this.strokeRect != null) {
            this.clipPath.reset();
            clipPath.addRoundRect(this.strokeRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    public void drawForeground(Canvas canvas) {
        if (this.strokeEnabled) {
            // The stroke is drawn inside the layer before the corners are erased. For shapeType 1,
            // any stroke pixels outside a corner's quarter circle are erased too.
            this.strokePaint.setColor(this.currentStrokeColor);
            this.strokePaint.setStrokeWidth(strokeWidth);
            updateClipPath();
            canvas.drawPath(this.clipPath, this.strokePaint);
        }

        switch (this.shapeType) {
            case 0:
                break;
            case 1:
                drawTopLeftCorner(canvas);
                drawTopRightCorner(canvas);
                drawBottomLeftCorner(canvas);
                drawBottomRightCorner(canvas);
                // Matches the saveLayer in beginLayer. Both depend on shapeType 1, which keeps the
                // save stack balanced.
                canvas.restore();
                break;
        }
    }

    public void beginLayer(Canvas canvas) {
        if (shapeType == 1) {
            // Sized from the current canvas on every draw so the layer follows size changes.
            if (clipRect == null) {
                this.clipRect = new RectF();
            }
            this.clipRect.set(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
            canvas.saveLayer(clipRect, this.clearPaint, 31);
        }
    }

    protected float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * An intercepted helper returns before scaling, so the background and the stroke color also
     * stay as they are. The new stroke color only shows on the next draw.
     */
    public void applyFocusState(boolean focused) {
        if (this.focusScaleIntercepted) {
            return;
        }

        if (this.focusScaleEnabled) {
            this.focusScaler.onItemFocused(view, focused);
        }

        if (focused) {
            if (focusBackground != null) {
                view.setBackgroundDrawable(focusBackground);
            }
            if (this.strokeEnabled) {
                currentStrokeColor = focusStrokeColor;
            }
        } else {
            if (normalBackground != null) {
                view.setBackgroundDrawable(normalBackground);
            }
            if (strokeEnabled) {
                currentStrokeColor = 0;
            }
        }
    }

    /**
     * Rebuilds the backgrounds that detachFromWindow dropped. The normal one is set on the view at
     * once, while the focus one waits for focus.
     */
    public void attachToWindow() {
        if (this.shapeType == 1) {
            if (normalColor != -1) {
                setNormalColor(normalColor);
                view.setBackgroundDrawable(this.normalBackground);
            }
            if (focusColor != -1) {
                setFocusColor(focusColor);
            }
        }
    }

    /**
     * Forces the next attach to build the shapeType 1 backgrounds again, and the next draw to
     * build the layer bounds again.
     */
    public void detachFromWindow() {
        if (this.shapeType == 1) {
            this.normalBackground = null;
            this.focusBackground = null;
        }
        this.clipRect = null;
    }

    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        applyFocusState(gainFocus);
    }

    /**
     * Insets the rectangle by half the stroke width so the whole stroke stays inside the view. For
     * example, width 100 and stroke 4 give left 2 and right 98.
     */
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (strokeEnabled) {
            strokeRect = new RectF(strokeWidth / 2.0F, strokeWidth / 2.0F, width - strokeWidth / 2.0F, height - strokeWidth / 2.0F);
        }
    }

    /**
     * Later stroke paths and later setNormalColor or setFocusColor calls use the new radius.
     * Existing drawables and the four corner cutouts keep their old radii.
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        view.invalidate();
    }

    /**
     * Reuses the existing drawable if there is one. The radius is set again on each call, so it
     * follows the current cornerRadius.
     */
    public void setFocusColor(@ColorInt int color) {
        if (focusBackground == null) {
            focusBackground = new GradientDrawable();
        }

        focusColor = color;
        focusBackground.setColor(color);
        focusBackground.setCornerRadius(cornerRadius);
    }

    public void setInterceptFocusScale(boolean interceptFocusScale) {
        focusScaleIntercepted = interceptFocusScale;
    }

    public void setNormalColor(@ColorInt int color) {
        if (this.normalBackground == null) {
            normalBackground = new GradientDrawable();
        }

        normalColor = color;
        normalBackground.setColor(color);
        normalBackground.setCornerRadius(this.cornerRadius);
    }

    /**
     * Each corner radius falls back to roundRadius when its own attribute is absent. For example,
     * roundRadius 8 with only roundTopLeftRadius set to 0 gives no cutout at top left and 8 at the
     * other three corners.
     */
    public RoundCornerHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundStyleable);

        cornerRadius = array.getDimension(R.styleable.RoundStyleable_roundRadius, 0f);
        topLeftRadius = array.getDimension(R.styleable.RoundStyleable_roundTopLeftRadius, cornerRadius);
        topRightRadius = array.getDimension(R.styleable.RoundStyleable_roundTopRightRadius, cornerRadius);
        bottomLeftRadius = array.getDimension(R.styleable.RoundStyleable_roundBottomLeftRadius, cornerRadius);
        bottomRightRadius = array.getDimension(R.styleable.RoundStyleable_roundBottomRightRadius, cornerRadius);
        scaleMode = array.getInt(R.styleable.RoundStyleable_roundScaleMode, 0);
        clipToOutline = array.getBoolean(R.styleable.RoundStyleable_roundClipToOutline, false);
        focusScaleEnabled = array.getBoolean(R.styleable.RoundStyleable_roundFocusScale, false);
        shapeType = array.getInt(R.styleable.RoundStyleable_roundShapeType, 0);
        normalColor = array.getColor(R.styleable.RoundStyleable_roundNormalColor, -1);
        focusColor = array.getColor(R.styleable.RoundStyleable_roundFocusColor, -1);
        strokeEnabled = array.getBoolean(R.styleable.RoundStyleable_roundStrokeEnabled, false);
        focusScaleIntercepted = array.getBoolean(R.styleable.RoundStyleable_roundInterceptFocusScale, false);
        strokeWidth = array.getDimension(R.styleable.RoundStyleable_roundStrokeWidth, 0f);
        focusStrokeColor = array.getColor(R.styleable.RoundStyleable_roundFocusStrokeColor, -1);

        // Recycled before the scaler and paints are set up; those steps read only the copied
        // fields.
        array.recycle();
        if (focusScaleEnabled && !view.isInEditMode()) {
            this.focusScaler = new MetroFocusHighlightHelper.BrowseItemFocusHighlight(this.scaleMode, false);
            // For scale mode 9 the scaler is created but never initialized on the view.
            if (this.scaleMode != 9) {
                this.focusScaler.onInitializeView(view);
            }
        }

        // Must run after strokeEnabled is read, since that flag decides whether the stroke paint
        // and path exist.
        initPaints();
    }
}
