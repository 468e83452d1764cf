// Stand-in for the play-services-base helper that the app/lifecycle copy names app.common.StatusExceptionUtil (not
// on Maven Central): turns a failed API status into the exception reported to the caller.
package app.common;

import com.google.android.gms.common.api.Status;

public final class StatusExceptionUtil {
    private StatusExceptionUtil() {
    }

    public static Exception toException(Status status) {
        return new Exception(String.valueOf(status));
    }
}
