/*
 * A FrameLayout that hands its drawing and lifecycle callbacks to a RoundCornerHelper built from
 * its XML attributes, so rounding, stroke and focus feedback all live in the helper. dispatchDraw
 * surrounds the children's drawing with the helper's beginLayer and drawForeground, and each
 * callback calls super before the helper.
 */
package tv.huan.appstore.plugin.common.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Frame layout rounded by RoundCornerHelper. It forwards size changes, which the helper needs to
 * place the stroke.
 */
public class RoundFrameLayout extends FrameLayout {
    /**
     * Created in the three-argument constructor, which the other two constructors reach.
     */
    private RoundCornerHelper roundHelper;

    public RoundFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        roundHelper = new RoundCornerHelper(this, context, attrs);
    }

    public void dispatchDraw(Canvas canvas) {
        // Order matters here: for shapeType 1 the layer must be open before the children draw and
        // restored only after the corners are erased.
        roundHelper.beginLayer(canvas);
        super.dispatchDraw(canvas);
        roundHelper.drawForeground(canvas);
    }

    /**
     * Returns the helper's base radius, which setCornerRadius changes.
     */
    protected float getCornerRadius() {
        return roundHelper.getCornerRadius();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        roundHelper.attachToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the helper's backgrounds; onAttachedToWindow rebuilds them from the stored colors
        // if the view is attached again.
        roundHelper.detachFromWindow();
    }

    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The helper applies focus feedback after the superclass has handled the focus change.
        roundHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        roundHelper.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setCornerRadius(float radius) {
        // Also invalidates the view. Only the stroke and later backgrounds follow the new radius;
        // the erased corners keep their XML radii.
        roundHelper.setCornerRadius(radius);
    }
}
