/*
 * File helpers for downloads: opening read-write channels, memory-mapping a region, preallocating
 * a file to a length, and deriving sibling paths with .download and .tmp suffixes.
 */
package downloadtask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class DownloadFileUtils {
    public static final FileChannel openChannel(File file) throws FileNotFoundException {
        return new RandomAccessFile(file, "rw").getChannel();
    }

    /**
     * The mapping stays valid after the channel closes in the finally block, so callers get a
     * usable buffer covering start to start plus contentLength.
     */
    public static final MappedByteBuffer mapFile(File file, long start, long contentLength) throws IOException {
        FileChannel channel = openChannel(file);
        try {
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, start, contentLength);
            return byteBuffer;
        } finally {
            CloseUtils.closeQuietly(channel);
        }
    }

    /**
     * Deletes any existing file first, discarding its contents; a false from createNewFile becomes
     * an IllegalStateException.
     */
    public static final void createPreallocatedFile(File file, long contentLength) throws IOException {
        file.delete();
        if (file.createNewFile()) setFileLength(file, contentLength);
        else throw new IllegalStateException("File create failed!");
    }

    public static final void setFileLength(File file, long contentLength) throws IOException {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
            randomAccessFile.setLength(contentLength);
        }
    }

    /**
     * Uses the canonical path, so a relative input is resolved to an absolute path before the
     * suffix is added.
     */
    public static final File getDownloadingFile(File file) throws IOException {
        return new File(file.getCanonicalPath() + ".download");
    }

    public static final File getTempFile(File file) throws IOException {
        return new File(file.getCanonicalPath() + ".tmp");
    }
}
