/*
 * Holds pending listeners under one lock and notifies each of them once about a task. enqueue
 * appends to the queue; drain removes and calls listeners one by one, and a running flag keeps a
 * second caller out while a drain is in progress.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class TaskQueue {
    private final Object lock = new Object();
    /**
     * Created lazily on the first enqueue; while it is null, drain returns without doing anything.
     */
    private Queue pending;
    private boolean running;

    public final void enqueue(PendingListener listener) {
        synchronized (this.lock) {
            if (this.pending == null) {
                this.pending = new ArrayDeque();
            }

            this.pending.add(listener);
        }
    }

    // Notifies all queued listeners of the task; only one thread drains at a time.
    public final void drain(Task task) {
        synchronized (this.lock) {
            if (this.pending != null && !this.running) {
                // A concurrent caller sees running true and returns; listeners it enqueued are
                // still polled by the active loop.
                this.running = true;
            } else {
                return;
            }
        }

        while (true) {
            PendingListener pendingListener;
            synchronized (this.lock) {
                pendingListener = (PendingListener) this.pending.poll();
                if (pendingListener == null) {
                    // The flag is reset in the same locked block that finds the queue empty, so an
                    // enqueue that follows is picked up by the next drain.
                    this.running = false;
                    return;
                }
            }
            // Called outside the lock, so a listener can enqueue or drain without deadlocking.
            pendingListener.onComplete(task);
        }
    }
}
