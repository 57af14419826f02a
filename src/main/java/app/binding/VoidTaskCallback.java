package app.binding;

/** A background task without a result: call() runs on a worker thread, then onSuccess or onError on the main thread. */
public abstract class VoidTaskCallback {

    public void call() throws Exception {
        doInBackground();
    }

    public void doInBackground() throws Exception {
    }

    public void onSuccess() {
    }

    public void onError(Throwable error) {
    }
}
