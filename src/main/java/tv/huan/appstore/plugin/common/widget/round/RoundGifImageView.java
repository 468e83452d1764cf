/*
 * Draws its drawable as a rounded rectangle through a bitmap shader, reading only roundRadius from
 * RoundStyleable. Each onDraw turns the current drawable into a bitmap and scales it uniformly so
 * it covers the whole view. It then fills a rounded rectangle of the view's size with that bitmap,
 * anchored at the top-left corner.
 */
package tv.huan.appstore.plugin.common.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratavio.plugin.playerplugin.R;

public class RoundGifImageView extends AppCompatImageView  {
    /**
     * paint and matrix are reused across draws, while the shader is rebuilt on every draw from the
     * current bitmap.
     */
    private Paint paint;
    private BitmapShader shader;
    private Matrix matrix;
    private float cornerRadius;

    /**
     * A BitmapDrawable's own bitmap is returned directly. Any other drawable is rendered into a
     * new ARGB_8888 bitmap, falling back to the view's width or height when its intrinsic size is
     * 0 or less.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This changes the drawable's own bounds, which stay at the bitmap size afterwards.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public RoundGifImageView(Context context) {
        this(context, null);
    }

    public RoundGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundStyleable);

        cornerRadius = array.getDimension(R.styleable.RoundStyleable_roundRadius, 0);

        array.recycle();
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 判断是否设置了图，没设置则直接 return
        if (getDrawable() == null) {
            return;
        }

        Bitmap bitMap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitMap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1;
        // 如果当前 Bitmap 的尺寸跟所需要的不一样
        if (bitMap.getWidth() != getWidth() || bitMap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1.0f / bitMap.getWidth();
            float scaleY = getHeight() * 1.0f / bitMap.getHeight();
            // Taking the larger factor makes the image cover the view. For example, a 50x100
            // bitmap in a 200x100 view gives scaleX 4 and scaleY 1, so it scales by 4 to 200x400
            // and the part below 100 is cut off.
            scale = Math.max(scaleX, scaleY);
        }
        // No translation is set, so the scaled image is anchored at the top-left and any overflow
        // is cropped at the right or bottom.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The rectangle spans the whole view, so padding is ignored.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // 绘制圆角矩形，设置圆角大小
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
