package app.binding;

import android.content.Context;

/** The build's values (application id, version, debug flag) and the theme mode chosen in the settings. */
public class AppConfig {
    public static String applicationId;
    public static int versionCode;
    public static String versionName;
    public static boolean debug;
    private static int themeMode;

    public static void init(Context context, String applicationId, int versionCode, String versionName,
                            boolean debug) {
        AppConfig.applicationId = applicationId;
        AppConfig.versionCode = versionCode;
        AppConfig.versionName = versionName;
        AppConfig.debug = debug;
    }

    /** The stored theme mode (0..4), before "follow the system" is resolved. */
    public static void setThemeMode(int mode) {
        themeMode = mode;
    }

    public static int getThemeMode() {
        return themeMode;
    }
}
