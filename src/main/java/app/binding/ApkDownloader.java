/*
 * Streams a URL to dirPath/fileName on a new thread named apk-download, and posts progress,
 * success or failure to the listener on the main thread.
 */
package app.binding;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file on a background thread into dir/fileName, reporting progress in bytes.
 */
public class ApkDownloader {

    public static void download(String url, String dirPath, String fileName, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(dirPath, fileName);
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length, so total may be -1
                    // while the progress still counts up.
                    int total = (int) response.body().contentLength();
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // The lambda needs an effectively final copy; for example, reads of
                            // 8192, 8192 and 3616 bytes report 8192, 16384 and 20000.
                            final int current = done;
                            main.post(() -> listener.onDownloadProgress(current, total));
                        }
                    }
                }
                // This is posted after both streams close, so the file is complete when it is
                // reported.
                main.post(() -> listener.onDownloadSuccess(file.getPath()));
            } catch (Exception e) {
                // A failure at any point removes the partial file before the listener hears of it.
                file.delete();
                main.post(() -> listener.onDownloadFailed(e));
            }
        }, "apk-download").start();
    }
}
