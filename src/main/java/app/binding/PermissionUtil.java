package app.binding;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether a permission is granted: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class PermissionUtil {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
