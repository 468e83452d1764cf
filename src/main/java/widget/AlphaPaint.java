/*
 * Keeps a Paint of one opaque RGB colour whose alpha is moved between two levels by a progress
 * value. create reads the colour and both levels from the theme, falling back to resource
 * defaults, and the constructor clamps the levels to 0..1 and starts at progress 1.
 */
package widget;

import com.bratavio.plugin.playerplugin.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

public final class AlphaPaint {
    private final Paint paint;
    private final float startAlpha;
    private final float endAlpha;
    /**
     * Holds the interpolated alpha fraction, not the raw progress argument.
     */
    private float progress;
    private int alpha;

    private AlphaPaint(int color, float startAlpha, float endAlpha) {
        startAlpha = startAlpha > 1 ? 1 : startAlpha;
        startAlpha = startAlpha < 0 ? 0 : startAlpha;
        endAlpha = endAlpha > 1 ? 1 : endAlpha;
        endAlpha = endAlpha < 0 ? 0 : endAlpha;

        // Only the red, green and blue channels are kept; any alpha in the theme colour is
        // dropped.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        this.paint = new Paint();
        this.paint.setColor(Color.rgb(red, green, blue));
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        setProgress(1);
    }

    public static AlphaPaint create(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
        int color = typedArray.getColor(R.styleable.LeanbackTheme_overlayDimMaskColor, context.getResources().getColor(R.color.lb_view_dim_mask_color));
        float startAlpha = typedArray.getFraction(R.styleable.LeanbackTheme_overlayDimActiveLevel, 1, 1, context.getResources().getFraction(R.fraction.lb_view_active_level, 1, 0));
        float endAlpha = typedArray.getFraction(R.styleable.LeanbackTheme_overlayDimDimmedLevel, 1, 1, context.getResources().getFraction(R.fraction.lb_view_dimmed_level, 1, 1));
        typedArray.recycle();
        return new AlphaPaint(color, startAlpha, endAlpha);
    }

    public Paint getPaint() {
        return this.paint;
    }

    public void setProgress(float progress) {
        // Progress 1 gives startAlpha and 0 gives endAlpha; for example start 0.2, end 0.8 and
        // progress 0.5 give 0.5, so alpha is (int) 127.5 = 127.
        this.progress = this.endAlpha + (progress * (this.startAlpha - this.endAlpha));
        this.alpha = (int) (this.progress * 255);
        this.paint.setAlpha(this.alpha);
    }
}
