/*
 * Decodes animated GIFs from an InputStream by reading the stream fully into a byte array,
 * wrapping it in a ByteBuffer and delegating to the ByteBuffer decoder it was given. Before that,
 * handles checks the decode options and reads the image header through the supplied parsers and
 * byte pool. Only a GIF header with animation not disabled is accepted, so other streams go on to
 * Glide's other decoders.
 */
package app.ellaro;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GifStreamDecoder implements ResourceDecoder {

    private final List parsers;
    
    private final ResourceDecoder byteBufferDecoder;

    private final ArrayPool byteArrayPool;

    public GifStreamDecoder(List parsers, ResourceDecoder byteBufferDecoder, ArrayPool byteArrayPool) {
        Intrinsics.checkNotNullParameter(parsers, "parsers");
        Intrinsics.checkNotNullParameter(byteBufferDecoder, "byteBufferDecoder");
        Intrinsics.checkNotNullParameter(byteArrayPool, "byteArrayPool");
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return this.isGifStream((InputStream) source, options);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        return decodeBuffered((InputStream) source, width, height, options);
    }

    public Resource decodeBuffered(InputStream source, int width, int height, Options options) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(options, "options");
        // The whole stream is held in memory at once: a 5 MB GIF needs a 5 MB array before
        // decoding starts.
        byte[] bytes = ByteStreamsKt.readBytes(source);
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return this.byteBufferDecoder.decode(buffer, width, height, options);
    }

    public boolean isGifStream(InputStream source, Options options) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(options, "options");
        
        // When the option is unset, Options.get returns its default of false, so animation counts
        // as enabled unless it is turned off explicitly.
        boolean animateEnable = !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue();
        boolean gif = ImageHeaderParserUtils.getType(this.parsers, source, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
        // Both conditions must hold: a GIF with animation disabled returns false, as does a
        // non-GIF stream with animation enabled.
        return animateEnable && gif;
    }
}
