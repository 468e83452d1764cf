package downloadtask;

import android.util.Log;

/** Log lines of the download engine, under one tag. */
public abstract class DownloadLogger {
    public static void log(String msg) {
        Log.i("Download", msg);
    }
}
