/*
 * StatusExceptionFactory that turns a Status into an Exception by delegating to
 * StatusExceptionUtil.toException.
 */
package app.lifecycle;

import app.common.StatusExceptionUtil;

import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter implements StatusExceptionFactory {

    @Override
    public final Exception createException(Status status) {
        return StatusExceptionUtil.toException(status);
    }
}
