/*
 * Sends each line to the Android log at the given priority and tag; always loggable.
 */
package log;

import android.util.Log;

public class LogcatLogger implements Logger {

    @Override
    public void println(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

}
