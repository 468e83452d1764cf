package app.tasks;

import java.util.concurrent.Executor;

/** Queued on a task; once it completes as wanted, hands it to the listener on the executor. */
final class SuccessCallback implements PendingListener {
    interface Listener {
        void onSuccess(Object value);
    }

    private final Object lock = new Object();
    private final Executor executor;
    private final Listener callback;

    SuccessCallback(Executor executor, Listener callback) {
        this.executor = executor;
        this.callback = callback;
    }

    static Object getLock(SuccessCallback owner) {
        return owner.lock;
    }

    static Listener getCallback(SuccessCallback owner) {
        return owner.callback;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) executor.execute(new SuccessRunnable(this, task));
    }
}
