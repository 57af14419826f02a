/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. execute queues
 * each task wrapped in a ScheduledTask and starts dispatch only when nothing is active; after each
 * task, its wrapper calls scheduleNext, which hands the next queued task to the delegate or sets
 * active to null once the queue is empty.
 */
package app.binding;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Executor to ensure a set of Runnable instances are run serially.
 */
public class SerialExecutor implements Executor {
    public final ArrayDeque<ScheduledTask> tasks;
    public final Executor delegate;
    public volatile Runnable active;
    public final Object lock;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new ScheduledTask(this, command));
            if (this.active == null) {
                this.scheduleNext();
            }

        }
    }

    /**
     * The running task was already removed from the queue, so it is not counted.
     */
    public boolean hasPendingTasks() {
        synchronized (this.lock) {
            return !this.tasks.isEmpty();
        }
    }

    public void scheduleNext() {
        synchronized (this.lock) {
            if ((this.active = this.tasks.poll()) != null) {
                this.delegate.execute(this.active);
            }

        }
    }

    public static class ScheduledTask implements Runnable {
        public final SerialExecutor owner;
        public final Runnable runnable;

        public ScheduledTask(SerialExecutor owner, Runnable runnable) {
            this.owner = owner;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } finally {
                // Running this in finally keeps the chain going when a task throws; otherwise
                // later tasks would never be dispatched.
                this.owner.scheduleNext();
            }

        }
    }
}
