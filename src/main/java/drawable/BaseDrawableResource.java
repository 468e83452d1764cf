/*
 * Wraps one non-null Drawable as a Glide Resource that can also be initialized before use, and
 * leaves recycle, resource class and size to subclasses. get gives each caller its own copy where
 * the drawable allows it. initialize prepares the underlying bitmap of bitmap or GIF drawables
 * ahead of drawing.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class BaseDrawableResource implements Resource, Initializable {
    protected final Drawable drawable;

    public BaseDrawableResource(Drawable drawable) {
        // checkNotNull throws on null, so subclasses can use drawable without null checks.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public final Drawable get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // hand out a fresh copy when the drawable can be cloned
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // Only BitmapDrawable and GifDrawable expose a bitmap, and any other drawable returns
        // early with nothing prepared. For a GIF only the first frame is prepared.
        Drawable current = drawable;
        Bitmap bitmap;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)current).getBitmap();
        } else {
            if (!(current instanceof GifDrawable)) {
                return;
            }

            bitmap = ((GifDrawable)current).getFirstFrame();
        }

        bitmap.prepareToDraw();
    }
}
