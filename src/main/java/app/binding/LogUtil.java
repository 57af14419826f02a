/*
 * Writes an error line and its throwable to the Android log.
 */
package app.binding;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public class LogUtil {
    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
