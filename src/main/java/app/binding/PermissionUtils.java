/*
 * Static wrappers for permissions. The storage check goes to DeviceIdUtils and the
 * single-permission check goes to PermissionUtil. Both request methods end in ActivityCompat,
 * which reports the answer to the activity's onRequestPermissionsResult with the same requestCode.
 */
package app.binding;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/** Runtime permissions: checks and requests (the app keys its storage on WRITE_EXTERNAL_STORAGE). */
public class PermissionUtils {

    public static boolean hasStoragePermission(Context context) {
        return DeviceIdUtils.hasStoragePermission(context);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return PermissionUtil.checkPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Same as requestPermissions, under a shorter name.
     */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
