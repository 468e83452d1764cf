/*
 * Holds a task's completion state under one lock, and every getter reads it under that same lock.
 * The only way to complete a task here is setException, which completes it once and then hands it
 * to the queued listeners. Calling setException with null still completes the task, and
 * isSuccessful then reports true. isCanceled always answers false.
 */
package app.tasks;

/** A task completed once through its setter; completing it tells the queued listeners. */
final class TaskImpl<T> extends Task<T> {
    private final Object lock = new Object();
    private final TaskQueue listeners = new TaskQueue();
    private boolean complete;
    private T result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * A second completion throws before anything changes. The queue is drained only after the lock
     * is released, so listener code never runs while holding it.
     */
    void setException(Exception e) {
        synchronized (lock) {
            if (complete) throw DuplicateTaskCompletionException.fromCompletedTask(this);
            complete = true;
            exception = e;
        }
        listeners.drain(this);
    }
}
