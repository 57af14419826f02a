/*
 * Wraps android.util.Log at the debug, info, warn and error levels; String.valueOf writes a null
 * message as the text "null".
 */
package app.binding;

import android.util.Log;

/** The app's log lines, under the tag "OneDict" unless one is given. */
public class LogUtils {
    private static final String TAG = "OneDict";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message, Object value) {
        // The value follows the message with no separator, so debug("count=", 3) logs count=3.
        Log.d(TAG, message + value);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message, Object value) {
        Log.w(TAG, message + value);
    }

    public static void error(String tag, Throwable error) {
        // A throwable with no message is logged as "null", with its stack trace.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
