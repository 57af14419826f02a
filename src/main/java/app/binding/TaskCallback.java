package app.binding;

/**
 * A background task with its result: call() (also known as doInBackground()) runs on a worker thread,
 * then onSuccess or onError on the main thread.
 */
public abstract class TaskCallback<T> {

    public T call() throws Exception {
        return doInBackground();
    }

    public T doInBackground() throws Exception {
        return null;
    }

    public void onSuccess(T result) {
    }

    public void onError(Throwable error) {
    }
}
