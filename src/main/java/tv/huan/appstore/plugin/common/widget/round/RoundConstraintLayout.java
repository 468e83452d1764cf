/*
 * A ConstraintLayout that forwards its drawing, attach, detach, focus and size callbacks to a
 * RoundCornerHelper built from the same XML attributes. The helper does the corner rounding, the
 * focus stroke and the background swaps. Each forwarded callback calls super first and then the
 * helper. In dispatchDraw the helper calls surround the children's drawing, so the layer is open
 * while they draw and is closed afterwards.
 */
package tv.huan.appstore.plugin.common.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundConstraintLayout extends ConstraintLayout {
    /**
     * Created in the three-argument constructor, which the other two constructors reach, so it
     * exists before any callback that uses it.
     */
    private RoundCornerHelper roundHelper;

    public RoundConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        roundHelper = new RoundCornerHelper(this, context, attrs);
    }

    public void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    public void dispatchDraw(Canvas canvas) {
        // beginLayer and drawForeground form a pair. For shapeType 1 the first saves a layer and
        // the second restores it, so dropping or reordering either call leaves the canvas save
        // stack unbalanced.
        roundHelper.beginLayer(canvas);
        super.dispatchDraw(canvas);
        roundHelper.drawForeground(canvas);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        roundHelper.attachToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        roundHelper.detachFromWindow();
    }

    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        roundHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * While this is set, focus changes leave the scale, the background and the stroke color
     * untouched.
     */
    public void setInterceptFocusScale(boolean interceptFocusScale) {
        roundHelper.setInterceptFocusScale(interceptFocusScale);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        roundHelper.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Only updates the helper's normal background drawable. The view shows it once the helper
     * applies it, on attach or on losing focus.
     */
    public void setNormalColor(@ColorInt int color) {
        roundHelper.setNormalColor(color);
    }
}
