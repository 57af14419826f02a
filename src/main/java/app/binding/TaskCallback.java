package app.binding;

/**
 * A background task with its result: call() (also known as doInBackground() and loadInBackground())
 * runs on a worker thread, then onSuccess or onError (also known as onFailure) on the main thread.
 */
public abstract class TaskCallback<T> {

    public T call() throws Exception {
        return doInBackground();
    }

    public T doInBackground() throws Exception {
        return loadInBackground();
    }

    public T loadInBackground() throws Exception {
        return null;
    }

    public void onSuccess(T result) {
    }

    public void onError(Throwable error) {
        onFailure(error);
    }

    public void onFailure(Throwable error) {
    }
}
