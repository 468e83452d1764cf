/*
 * Decodes animated WebP data into AnimatedImageDrawable resources through the platform
 * ImageDecoder, which is available from API level 28. The two factories wrap one shared core in a
 * ByteBuffer or an InputStream adapter. handles reads the image header with the given parsers and
 * accepts only ANIMATED_WEBP. decode then builds an ImageDecoder source and passes it to
 * decodeSource, whose drawable is wrapped in a resource that stops the animation on recycle.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes animated webp images into AnimatedImageDrawable via ImageDecoder.
 */
public final class WebpAnimationDecoder {

    /**
     * Header parsers tried to detect the image type; the array pool is passed along only for
     * stream header checks.
     */
    private final List parsers;
    private final ArrayPool arrayPool;

    private WebpAnimationDecoder(List parsers, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.arrayPool = arrayPool;
    }

    /**
     * The returned decoder expects ByteBuffer sources in both handles and decode.
     */
    public static ResourceDecoder forByteBuffer(List parsers, ArrayPool arrayPool) {
        return new BufferDecoder(new WebpAnimationDecoder(parsers, arrayPool));
    }

    private boolean isAnimatedWebp(ImageHeaderParser.ImageType type) {
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP;
    }

    /**
     * The returned decoder expects InputStream sources in both handles and decode.
     */
    public static ResourceDecoder forStream(List parsers, ArrayPool arrayPool) {
        return new StreamDecoder(new WebpAnimationDecoder(parsers, arrayPool));
    }

    /**
     * The listener receives the target width, height and options when the header is read, before
     * pixels are decoded. Any other result, such as the plain drawable ImageDecoder gives for a
     * still image, fails with an IOException naming the drawable.
     */
    Resource decodeSource(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decoded = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (decoded instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable)decoded);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Received unexpected drawable type for animated webp, failing: ");
            message.append(decoded);
            throw new IOException(message.toString());
        }
    }

    boolean isAnimatedWebpStream(InputStream stream) throws IOException {
        return isAnimatedWebp(ImageHeaderParserUtils.getType(parsers, stream, arrayPool));
    }

    boolean isAnimatedWebpBuffer(ByteBuffer buffer) throws IOException {
        // Unlike the stream check, this one needs no array pool.
        return isAnimatedWebp(ImageHeaderParserUtils.getType(parsers, buffer));
    }

    private static final class BufferDecoder implements ResourceDecoder {
        private final WebpAnimationDecoder decoder;

        BufferDecoder(WebpAnimationDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source, Options options) throws IOException {
            return canDecodeBuffer((ByteBuffer) source, options);
        }

        @Override
        public Resource decode(Object source, int width, int height, Options options) throws IOException {
            return decodeBuffer((ByteBuffer) source, width, height, options);
        }

        public Resource decodeBuffer(ByteBuffer buffer, int width, int height, Options options) throws IOException {
            ImageDecoder.Source source = ImageDecoder.createSource(buffer);
            return decoder.decodeSource(source, width, height, options);
        }

        public boolean canDecodeBuffer(ByteBuffer buffer, Options options) throws IOException {
            return decoder.isAnimatedWebpBuffer(buffer);
        }
    }

    private static final class StreamDecoder implements ResourceDecoder {
        private final WebpAnimationDecoder decoder;

        StreamDecoder(WebpAnimationDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object source, Options options) throws IOException {
            return canDecodeStream((InputStream) source, options);
        }

        @Override
        public Resource decode(Object source, int width, int height, Options options) throws IOException {
            return decodeStream((InputStream) source, width, height, options);
        }

        public Resource decodeStream(InputStream stream, int width, int height, Options options) throws IOException {
            // The whole stream is first read into a ByteBuffer because this source is built from a
            // buffer, so memory use grows with the encoded size.
            ImageDecoder.Source source = ImageDecoder.createSource(ByteBufferUtil.fromStream(stream));
            return decoder.decodeSource(source, width, height, options);
        }

        public boolean canDecodeStream(InputStream stream, Options options) throws IOException {
            return decoder.isAnimatedWebpStream(stream);
        }
    }

    private static final class AnimatedDrawableResource implements Resource {
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void recycle() {
            // Ends the animation and drops its listeners. The drawable object itself is kept.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }

        @Override
        public Class getResourceClass() {
            // Reports the general Drawable class rather than AnimatedImageDrawable.
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            // Returns the same instance on every call, unlike BaseDrawableResource, which copies
            // through the constant state.
            return drawable;
        }

        /**
         * Example: a 200 by 100 image gives 200 × 100 × 4 × 2 = 160000 bytes.
         */
        @Override
        public int getSize() {
            // rough estimate: two ARGB_8888 frames at the intrinsic size
            return drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
        }
    }
}
