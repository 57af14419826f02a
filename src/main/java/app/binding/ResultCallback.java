/*
 * Callback receiving a path on failure, or a directory path plus ForegroundInfo on success.
 */
package app.binding;

public interface ResultCallback {
        public void onFailure(String path);
        public void onSuccess(String directoryPath, ForegroundInfo info);
}
