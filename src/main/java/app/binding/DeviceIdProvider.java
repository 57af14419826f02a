/*
 * Returns a persistent device ID: the value cached in preferences under "sp_devices_id", or on
 * first use DeviceInfo.getDeviceId(), falling back to "unknown" plus epoch milliseconds, which is
 * then stored.
 */
package app.binding;

import android.content.Context;
import android.text.TextUtils;

import java.time.Instant;

public class DeviceIdProvider {

    public static String getOrCreateDeviceId(Context context) {
        String id = Prefs.getString(context, "sp_devices_id", "");
        if (!TextUtils.isEmpty(id)) return id;

        String androidId = DeviceInfo.getDeviceId();
        if (TextUtils.isEmpty(androidId)) {
            androidId = "unknown" + Instant.now().toEpochMilli();
        }

        Prefs.putString(context, "sp_devices_id", androidId);
        return androidId;
    }
}
