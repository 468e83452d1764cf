/*
 * Glide transcoder that turns a GIF drawable back into its encoded bytes, returned as a
 * BytesResource.
 */
package transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

public class WebpDrawableDecoder implements ResourceTranscoder {
    @Override
    public Resource transcode(Resource resource, Options options) {
        // The cast assumes the resource holds a GifDrawable; anything else throws
        // ClassCastException.
        GifDrawable drawable = (GifDrawable) resource.get();
        // The buffer holds the drawable's source data, not decoded frames.
        ByteBuffer byteBuffer = drawable.getBuffer();
        byte[] data = ByteBufferUtil.toBytes(byteBuffer);
        return new BytesResource(data);
    }
}
