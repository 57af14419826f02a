package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the floating windows need. request starts the
 * system screen for a result, so the caller's onActivityResult sees the user return.
 */
public class OverlayPermission {
    public static final int REQUEST_CODE = 1001;

    public static boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void request(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
    }
}
