// Stand-in for the crash-reporting service the application reports errors to (outside code, not part of the
// build): it logs the error.
package app.binding;

import android.util.Log;

/** Reports an error that reached the app's global handlers: it is logged (no crash service is part of the app). */
public class CrashReporter {

    public static void report(Throwable error) {
        Log.e("CrashReporter", "uncaught error", error);
    }
}
