/*
 * Runs callback tasks on the shared networkIO pool and posts their outcome to the main looper:
 * onSuccess with the result when call returns, onError with the throwable when it throws. The
 * alias methods only forward to these overloads, and the scheduler methods expose the main thread
 * to Rx chains.
 */
package app.binding;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Runs work off the main thread and hands its result back to the main thread. */
public class AsyncTaskUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void execute(TaskCallback<T> task) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            try {
                T result = task.call();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable error) {
                MAIN.post(() -> task.onError(error));
            }
        });
    }

    public static void execute(VoidTaskCallback task) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            try {
                task.call();
                MAIN.post(task::onSuccess);
            } catch (Throwable error) {
                MAIN.post(() -> task.onError(error));
            }
        });
    }

    public static void runInBackground(BackgroundTask task) {
        execute(task);
    }

    public static <T> void loadInBackground(ResultTask<T> task) {
        execute(task);
    }

    /** The scheduler of the main thread, for Rx chains. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getMainThreadScheduler() {
        return mainThread();
    }
}
