package app.tasks;

public final class DuplicateTaskCompletionException extends IllegalStateException {

    private DuplicateTaskCompletionException(String message, Throwable previousFailure) {
        super(message, previousFailure);
    }

    /**
     * Creates a {@link DuplicateTaskCompletionException} for the given task, which must be complete.
     *
     * <p>The message describes how the task completed; the task's exception, if any, becomes the
     * cause. For a task that is not complete a plain {@link IllegalStateException} is returned.
     */
    public static IllegalStateException fromCompletedTask(Task<?> task) {
        // Returned, not thrown; an incomplete task gets a plain IllegalStateException so callers
        // can throw either.
        if (!task.isComplete()) {
            return new IllegalStateException(
                    "DuplicateTaskCompletionException can only be created from completed Task.");
        }
        final String exceptionMessage;
        Exception exception = task.getException();
        // An exception outranks success or cancellation and becomes the cause. A successful task
        // with result 5 gives "Complete with: result 5".
        if (exception != null) {
            exceptionMessage = "failure";
        } else if (task.isSuccessful()) {
            exceptionMessage = "result " + task.getResult();
        } else if (task.isCanceled()) {
            exceptionMessage = "cancellation";
        } else {
            // A complete task without exception that is neither successful nor canceled.
            exceptionMessage = "unknown issue";
        }
        return new DuplicateTaskCompletionException(
                "Complete with: " + exceptionMessage, exception);
    }
}
