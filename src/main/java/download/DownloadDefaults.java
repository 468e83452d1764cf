/*
 * Process-wide download defaults: the app's internal files directory and a request header map,
 * both computed once when the class loads.
 */
package download;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import simple.SimpleDownload;

public final class DownloadDefaults {
    public static final DownloadDefaults INSTANCE = new DownloadDefaults();

    private static final String defaultDirectory;

    private static final Map<String, String> defaultHeaders;

    static {
        // Evaluated during class initialization, so the SimpleDownload context is read the first
        // time this class is used.
        defaultDirectory = SimpleDownload.Companion.getInstance().getContext().getFilesDir().getPath();
        // Requests the whole file starting at the first byte
        defaultHeaders = MapsKt.mutableMapOf(TuplesKt.to("Range", "bytes=0-"));
    }

    public final String getDefaultDirectory() {
        return defaultDirectory;
    }

    /**
     * Returns the same mutable map on every call, so a change made by one caller is seen by all
     * later readers.
     */
    public final Map<String, String> getDefaultHeaders() {
        return defaultHeaders;
    }

    private DownloadDefaults() {
    }
}
