/*
 * Runnable that, under the owner's lock, passes the task's exception to the owner's failure
 * callback if one is still set.
 */
package app.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class FailureRunnable implements Runnable {
    private final  FailureCallback owner;
    private final Task task;

    FailureRunnable(FailureCallback pendingResultListener, Task task) {
        this.owner = pendingResultListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureCallback.getLock(this.owner)) {
            if (FailureCallback.getCallback(this.owner) != null) {
                // The task must hold an exception here; checkNotNull throws NullPointerException
                // when it does not.
                Exception e = (Exception) Preconditions.checkNotNull(this.task.getException());
                FailureCallback.getCallback(this.owner).onFailure(e);
            }
        }
    }
}
