/*
 * Returns a lasting device identifier by trying three sources in turn. It first reads a hidden
 * ".dev_id" file in the public Documents directory, then a stored preference, and otherwise
 * generates a random UUID that is saved to preferences. The file is read only when external
 * storage is mounted and write permission is granted. Every read failure is logged and yields an
 * empty string, so the next fallback applies.
 */
package app.binding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        String deviceId = readDeviceIdFile(context);
        // TextUtils.isEmpty also accepts null, which readLine returns for an empty file.
        if (TextUtils.isEmpty(deviceId)) deviceId = Prefs.getString("sp_devices_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            if (TextUtils.isEmpty(deviceId)) deviceId = "unknown" + System.currentTimeMillis();
            // Only the preference is written, so later calls return this id even when the file
            // stays absent.
            Prefs.putString("sp_devices_id", deviceId);
        }
        return deviceId;
    }

    public static boolean isExternalStorageAvailable(Context context) {
        String rc = Environment.getExternalStorageState();
        // A read-only mount still counts as available, because this path only reads.
        if (!Environment.MEDIA_MOUNTED.equals(rc) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(rc)) return false;
        return hasStoragePermission(context);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtil.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    public static String readDeviceIdFile(Context context) {
        String deviceId = "";
        try {
            if (!isExternalStorageAvailable(context)) return deviceId;
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            File file = new File(dir, ".dev_id");
            if (!file.exists()) return deviceId;
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fin);
                BufferedReader br = new BufferedReader(inputStreamReader);
                // Only the first line of the file is used as the id.
                deviceId = br.readLine();
            } catch (FileNotFoundException e) {
                LogUtil.e("DeviceUtils", "FileNotFoundException", e);
            } catch (Exception e) {
                LogUtil.e("DeviceUtils", "Exception: ", e);
            } finally {
                // Closing the underlying stream releases the file even though the reader wrappers
                // are not closed themselves.
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        LogUtil.e("DeviceUtils", "IOException", e);
                    }
                }
            }
        } catch (Exception e) {
            // The outer catch covers failures in the storage-state, permission and directory
            // lookups before the file is opened.
            LogUtil.e("DeviceUtils", "", e);
        }
        return deviceId;
    }
}
