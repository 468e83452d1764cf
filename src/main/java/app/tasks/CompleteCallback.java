package app.tasks;

import java.util.concurrent.Executor;

/** Queued on a task; once it completes, hands it to the listener on the executor. */
final class CompleteCallback implements PendingListener {
    interface Listener {
        void onComplete(Task value);
    }

    private final Object lock = new Object();
    private final Executor executor;
    private final Listener callback;

    CompleteCallback(Executor executor, Listener callback) {
        this.executor = executor;
        this.callback = callback;
    }

    static Object getLock(CompleteCallback owner) {
        return owner.lock;
    }

    static Listener getCallback(CompleteCallback owner) {
        return owner.callback;
    }

    @Override
    public void onComplete(Task task) {
        executor.execute(new CompleteRunnable(this, task));
    }
}
