package app.binding;

/** The app settings the settings screen binds, kept in the preferences. */
public class AppSettings {
    private static final String KEY_HOME_SOFT_INPUT = "sp_home_soft_input_show";

    public boolean isHomeSoftInputShow;

    public static AppSettings load() {
        AppSettings settings = new AppSettings();
        settings.isHomeSoftInputShow = Prefs.getBoolean(KEY_HOME_SOFT_INPUT, false);
        return settings;
    }

    public static void save(AppSettings settings) {
        Prefs.putBoolean(KEY_HOME_SOFT_INPUT, settings.isHomeSoftInputShow);
    }
}
