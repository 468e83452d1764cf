package app.tasks;

/** The outcome of an asynchronous operation, as far as the listener runnables and their exception read it. */
public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract Exception getException();
}
