package app.lifecycle;

import com.google.android.gms.common.api.Status;

/** Turns a failed API status into an exception. */
public interface StatusExceptionFactory {
    Exception createException(Status status);
}
