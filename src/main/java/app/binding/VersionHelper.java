/*
 * Tells whether the device runs Android 8.0 (API 26) or later.
 */
package app.binding;

import android.os.Build;

public class VersionHelper {
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
