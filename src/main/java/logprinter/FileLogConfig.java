package logprinter;

import android.util.Log;

import com.lorvirel.common.log.LogBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Locale;

import log.Logger;

/**
 * Writes the lines at or above its level to one log file (the file LogManager uploads). Through LogBuffer where its
 * native library libHuanLog.so loads; where it does not (as under Robolectric), directly with Java file IO, which
 * starts the file afresh when a line would take it past the maximum file size. Without append the file is removed
 * at build.
 */
public class FileLogConfig implements Logger {

    private static final boolean NATIVE = loadNative();
    private final File file;
    private final int level;
    private final long maxFileSize;
    private final LogBuffer buffer;

    private FileLogConfig(Builder builder) {
        file = new File(builder.filePath);
        level = builder.level;
        maxFileSize = builder.maxFileSize;
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        if (!builder.append) file.delete();
        buffer = NATIVE ? new LogBuffer("FileLogConfig", builder.maxFileSize, builder.filePath, true) : null;
    }

    private static boolean loadNative() {
        try {
            System.loadLibrary("HuanLog");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public synchronized void println(int priority, String tag, String msg) {
        if (priority < level) return;
        char p = priority >= Log.VERBOSE && priority <= Log.ASSERT ? "VDIWEA".charAt(priority - Log.VERBOSE) : '?';
        String line = String.format(Locale.US, "%tF %<tT.%<tL %c/%s: %s%n", new Date(), p, tag, msg);
        if (buffer != null) {
            buffer.write(line);
            return;
        }
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(file, file.length() + bytes.length <= maxFileSize)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e("FileLogConfig", "write " + file, e);
        }
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    public static class Builder {
        private String filePath;
        private int level = Log.VERBOSE;
        private boolean append = true;
        private int maxFileSize = Integer.MAX_VALUE;

        /** The files this logger writes end in ".txt". */
        public static boolean isLogFile(String name) {
            return name != null && name.endsWith(".txt");
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setAppend(boolean append) {
            this.append = append;
            return this;
        }

        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public FileLogConfig build() {
            return new FileLogConfig(this);
        }
    }
}
