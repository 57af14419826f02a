/*
 * Finds the channel in the meta-data of a fixed package name, not necessarily the caller's own.
 */
package app.binding;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the distribution channel from the manifest's meta-data "CHANNEL"; "official" when it has none. */
public class ChannelReader {

    public static String read(PackageManager packageManager) {
        try {
            // Without GET_META_DATA, info.metaData comes back null.
            ApplicationInfo info = packageManager.getApplicationInfo("com.ixbevan.star.dict",
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getString("CHANNEL") != null) {
                return meta.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the package is not found or has no CHANNEL string.
        return "official";
    }
}
