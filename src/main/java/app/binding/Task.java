package app.binding;

/**
 * A unit of work in TaskIntentService's queue: run() is tried up to getCount() times, until it
 * returns true.
 */
public interface Task {
    int getCount();

    boolean run();
}
