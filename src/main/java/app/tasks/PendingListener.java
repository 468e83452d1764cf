package app.tasks;

/** Waits in a task's queue for the task to complete. */
interface PendingListener {
    void onComplete(Task task);
}
