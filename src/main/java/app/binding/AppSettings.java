package app.binding;

/** The app settings the settings screen binds, kept in the preferences; one instance. */
public class AppSettings {
    private static AppSettings instance;
    public boolean isHomeSoftInputShow;

    public static synchronized AppSettings load() {
        if (instance == null) {
            instance = new AppSettings();
            instance.isHomeSoftInputShow = Prefs.getBoolean("sp_home_soft_input", false);
        }
        return instance;
    }

    public static synchronized void save(AppSettings settings) {
        instance = settings;
        Prefs.putBoolean("sp_home_soft_input", settings.isHomeSoftInputShow);
    }
}
