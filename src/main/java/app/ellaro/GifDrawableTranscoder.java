/*
 * Turns a GifDrawable resource into a BytesResource holding the GIF's source buffer as a byte
 * array, so animated images can be requested as bytes.
 */
package app.ellaro;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class GifDrawableTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Intrinsics.checkNotNullParameter(toTranscode, "toTranscode");
        Intrinsics.checkNotNullParameter(options, "options");
        if (toTranscode.get() instanceof GifDrawable) {
            ByteBuffer buffer = ((GifDrawable) toTranscode.get()).getBuffer();
            // The bytes come from the drawable's original encoded buffer, not from a rendered
            // frame.
            return new BytesResource(ByteBufferUtil.toBytes(buffer));
        }
        // Any resource that is not a GifDrawable yields null instead of bytes.
        return null;
    }
}
