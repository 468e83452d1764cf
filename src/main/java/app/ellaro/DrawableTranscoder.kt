/*
 * Converts a decoded drawable resource into bytes by picking a delegate transcoder from the
 * drawable's runtime class. For a bitmap drawable, its bitmap is wrapped in a pooled bitmap
 * resource before delegation. For a GIF drawable, the incoming resource is passed on unchanged but
 * retyped through the companion's casts. Drawables of any other class produce null rather than
 * bytes.
 */
package app.ellaro

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.gif.GifDrawable as GlideGifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import android.graphics.Bitmap

class DrawableTranscoder(
    private val bitmapPool: BitmapPool,
    private val bitmapBytesTranscoder: ResourceTranscoder<Bitmap, ByteArray>,
    private val gifDrawableBytesTranscoder: ResourceTranscoder<GlideGifDrawable, ByteArray>,
    private val gifLibTranscoder: ResourceTranscoder<GifDrawable, ByteArray>,
) : ResourceTranscoder<Drawable, ByteArray> {

    companion object ResourceCasts {
        /**
         *  checkCast drawable resource to gif drawable resource
         */
        private fun checkGifDrawable(
            resource: Resource<Drawable>
        ): Resource<GlideGifDrawable> {
            // Generics are erased, so this cast is not checked at runtime; the element type is
            // only right because transcode makes an is-check on the wrapped drawable before
            // calling it.
            @Suppress("UNCHECKED_CAST")
            return resource as Resource<GlideGifDrawable>
        }

        /**
         *  checkCast drawable resource to gif_lib drawable resource
         */
        private fun checkGifLibDrawable(
            resource: Resource<Drawable>
        ): Resource<GifDrawable> {
            @Suppress("UNCHECKED_CAST")
            return resource as Resource<GifDrawable>
        }
    }

    override fun transcode(toTranscode: Resource<Drawable>, options: Options): Resource<ByteArray>? {

        val drawable: Drawable = toTranscode.get()
        return when {
            drawable is BitmapDrawable -> {
                val bitmap = drawable.bitmap
                // BitmapResource.obtain returns null for a null bitmap, so the non-null assertion
                // makes a bitmap drawable without a bitmap throw here instead of returning null.
                val bitmapResource = BitmapResource.obtain(bitmap, bitmapPool)!!
                bitmapBytesTranscoder.transcode(bitmapResource, options)
            }
            drawable is GifDrawable -> {
                val resource = checkGifLibDrawable(toTranscode)
                gifLibTranscoder.transcode(resource, options)
            }
            drawable is GlideGifDrawable -> {
                val resource = checkGifDrawable(toTranscode)
                gifDrawableBytesTranscoder.transcode(resource, options)
            }
            else -> {
                // Returning null tells the caller that this drawable class is not turned into
                // bytes here.
                null
            }
        }
    }
}
