package downloadtask;

import java.io.Closeable;

public abstract class CloseUtils {
    /** Closes without throwing; a failed close does not fail the download. */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
        }
    }
}
