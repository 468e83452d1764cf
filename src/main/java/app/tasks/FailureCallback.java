package app.tasks;

import java.util.concurrent.Executor;

/** Queued on a task; once it completes as wanted, hands it to the listener on the executor. */
final class FailureCallback implements PendingListener {
    interface Listener {
        void onFailure(Exception value);
    }

    private final Object lock = new Object();
    private final Executor executor;
    private final Listener callback;

    FailureCallback(Executor executor, Listener callback) {
        this.executor = executor;
        this.callback = callback;
    }

    static Object getLock(FailureCallback owner) {
        return owner.lock;
    }

    static Listener getCallback(FailureCallback owner) {
        return owner.callback;
    }

    @Override
    public void onComplete(Task task) {
        if (task.getException() != null) executor.execute(new FailureRunnable(this, task));
    }
}
