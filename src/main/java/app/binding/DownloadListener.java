package app.binding;

/**
 * Callbacks of ApkDownloader, on the main thread.
 */
public interface DownloadListener {
    void onDownloadProgress(int done, int total);

    void onDownloadSuccess(String path);

    void onDownloadFailed(Exception e);
}
