/*
 * Runnable that, under the owner's lock, reads the task's result and passes it to the owner's
 * success callback; it skips all work once the callback is cleared.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {
    private final  SuccessCallback owner;
    private final Task task;

    SuccessRunnable(SuccessCallback pendingResultListener, Task task) {
        this.owner = pendingResultListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessCallback.getLock(this.owner)) {
            if (SuccessCallback.getCallback(this.owner) != null) {
                Object e = this.task.getResult();
                SuccessCallback.getCallback(this.owner).onSuccess(e);
            }
        }
    }
}
