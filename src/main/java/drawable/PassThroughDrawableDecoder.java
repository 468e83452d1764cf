/*
 * Glide decoder that accepts any Drawable source and passes it through unchanged, wrapped in a
 * SimpleDrawableResource.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class PassThroughDrawableDecoder implements ResourceDecoder {
    @Override
    public boolean handles(Object source, Options options) {
        // The cast throws ClassCastException for a source that is not a Drawable; for any
        // drawable, canDecode reports true.
        return canDecode((Drawable) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        return decodeDrawable((Drawable) source, width, height, options);
    }

    public Resource decodeDrawable(Drawable drawable, int width, int height, Options options) {
        // A null drawable yields a null resource rather than an exception.
        return SimpleDrawableResource.wrap(drawable);
    }

    public boolean canDecode(Drawable drawable, Options options) {
        return true;
    }
}
