/*
 * Glide transcoder that routes a drawable resource by type: bitmap drawables are rewrapped as
 * pooled bitmap resources for the bitmap transcoder, while GIF drawables go unchanged to the GIF
 * transcoder.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableDecoderChain implements ResourceTranscoder{

    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder gifTranscoder;

    public DrawableDecoderChain(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    private static Resource identity(@NonNull Resource toTransform) {
        return toTransform;
    }
    @Nullable
    @Override
    public Resource transcode(Resource resource, Options options) {
        // The unchecked cast means a resource holding a non-Drawable throws ClassCastException.
        Drawable drawable = (Drawable) resource.get();

        if (drawable instanceof BitmapDrawable) {
            // BitmapResource.obtain wraps the drawable's bitmap together with bitmapPool, so
            // recycling the resource returns the bitmap to that pool.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(identity(resource), options);
        }

        // Any other drawable type yields null, leaving callers to handle the missing result.
        return null;
    }
}
