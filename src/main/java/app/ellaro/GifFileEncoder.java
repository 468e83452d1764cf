/*
 * Writes a GifDrawable's original byte buffer to a file so Glide can store it in its disk cache;
 * encode casts its argument and forwards to writeGifToFile.
 */
package app.ellaro;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class GifFileEncoder implements ResourceEncoder {
    public boolean writeGifToFile(Resource data, File file, Options options) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(options, "options");
        
        boolean encoded = false;
        // A resource holding anything other than a GifDrawable writes nothing and returns false,
        // without logging.
        if (data.get() instanceof GifDrawable) {
            ByteBuffer buffer = ((GifDrawable) data.get()).getBuffer();
            try {
                ByteBufferUtil.toFile(buffer, file);
                encoded = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("GifLib", "GifLibEncoder -> " + encoded + " -> " + file.getAbsolutePath());
        }
        return encoded;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        Intrinsics.checkNotNullParameter(options, "options");
        return EncodeStrategy.SOURCE;
    }
    
    @Override
    public boolean encode(Object data, File file, Options options) {
        return writeGifToFile((Resource) data, file, options);
    }
}
