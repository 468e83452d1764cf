/*
 * Runnable that, under the owner's lock, hands the task to the owner's completion callback if one
 * is still set, and otherwise does nothing.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {
    private final  CompleteCallback owner;
    private final Task task;

    CompleteRunnable(CompleteCallback pendingResultListener, Task task) {
        this.owner = pendingResultListener;
        this.task = task;
    }

    @Override
    public final void run() {
        // Holding the lock means the callback cannot be cleared between the null check and the
        // call.
        synchronized (CompleteCallback.getLock(this.owner)) {
            if (CompleteCallback.getCallback(this.owner) != null) {
                CompleteCallback.getCallback(this.owner).onComplete(this.task);
            }
        }
    }
}
