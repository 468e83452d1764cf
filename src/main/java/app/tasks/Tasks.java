/*
 * Factory that returns a new task with the given exception already set.
 */
package app.tasks;

public abstract class Tasks {
    public static <T> Task<T> forException(Exception exception) {
        TaskImpl task = new TaskImpl();
        task.setException(exception);
        return task;
    }
}
