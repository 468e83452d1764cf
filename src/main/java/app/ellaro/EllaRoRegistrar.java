/*
 * Adds animated GIF decoding, GIF disk encoding and byte-array transcoding to a Glide registry.
 * Decoders for InputStream and ByteBuffer sources are prepended to the "Animation" bucket, so
 * Glide tries them before its defaults. The stream decoder reads the whole stream and passes the
 * buffer to the same ByteBufferGifDecoder that handles ByteBuffer sources. A GifDrawable encoder
 * and two transcoders to byte[] complete the setup.
 */
package app.ellaro;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EllaRoRegistrar {

    /**
     * Singleton handle; register is static and needs no instance.
     */
    public static final EllaRoRegistrar INSTANCE = new EllaRoRegistrar();


    private EllaRoRegistrar(){


    }

    public static final void register(Glide glide, Registry registry) {
        // A null glide or registry throws at once, before the registry is changed.
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(registry, "registry");
        List imageHeaderParsers = registry.getImageHeaderParsers();
        Intrinsics.checkNotNullExpressionValue(imageHeaderParsers,"registry.imageHeaderParsers");
        ByteBufferGifDecoder byteBufferGifDecoder = new ByteBufferGifDecoder(glide.getContext(), imageHeaderParsers, glide.getBitmapPool(), glide.getArrayPool());
        GifDrawableTranscoder gifDrawableTranscoder = new GifDrawableTranscoder();
        BitmapBytesTranscoder bitmapBytesTranscoder = new BitmapBytesTranscoder();
        GifDrawableBytesTranscoder gifDrawableBytesTranscoder = new GifDrawableBytesTranscoder() ;
        List parsers = registry.getImageHeaderParsers();
        Intrinsics.checkNotNullExpressionValue(parsers, "registry.imageHeaderParsers");
        ArrayPool arrayPool = glide.getArrayPool();
        Intrinsics.checkNotNullExpressionValue(arrayPool, "glide.arrayPool");
        
        // prepend puts each entry ahead of existing ones for its types, while the register calls
        // at the end append the transcoders after any already present for the same class pair.
        registry.prepend("Animation" , InputStream.class , GifDrawable.class , new GifStreamDecoder(parsers,byteBufferGifDecoder,arrayPool))
        .prepend("Animation" , ByteBuffer.class , GifDrawable.class , byteBufferGifDecoder )
        .prepend(GifDrawable.class , (ResourceEncoder<GifDrawable>) new GifFileEncoder() )
        .register(Drawable.class, byte[].class,new DrawableTranscoder(glide.getBitmapPool(),bitmapBytesTranscoder,gifDrawableBytesTranscoder,gifDrawableTranscoder) )
        .register(GifDrawable.class, byte[].class,gifDrawableTranscoder);
    }
}
