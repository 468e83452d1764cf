/*
 * Copies an input stream to an output stream in fixed-size chunks and returns the byte count;
 * readBytes drains a stream into a byte array through the same copy path with the default
 * 8192-byte buffer.
 */
package util.io;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamsKt {
    /**
     * Bit 2 of mask means the caller left bufferSize out, so it becomes 8192; marker is not used.
     */
    public static long copyTo$default(InputStream inputStream, OutputStream outputStream, int bufferSize, int mask, Object marker) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(inputStream, outputStream, bufferSize);
    }

    public static final long copyTo(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        Intrinsics.checkNotNullParameter(outputStream, "out");
        byte[] buffer = new byte[bufferSize];
        int read = inputStream.read(buffer);
        long copied = 0;
        // Only a negative read, the end of the stream, ends the loop; a zero-length read writes
        // nothing and reads again.
        while (read >= 0) {
            outputStream.write(buffer, 0, read);
            copied += read;
            read = inputStream.read(buffer);
        }
        return copied;
    }

    public static final byte[] readBytes(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "<this>");
        // available() is only an estimate, so it sets the starting capacity, never below 8192; the
        // buffer grows as needed.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        // Mask 2 selects the default buffer size, so the 0 passed here is ignored.
        copyTo$default(inputStream, byteArrayOutputStream, 0, 2, null);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        return byteArray;
    }
}
