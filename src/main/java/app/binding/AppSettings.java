package app.binding;

/** The app's own settings, kept in the preferences; load() and getInstance() give the same object. */
public class AppSettings {
    private static final String KEY_HOME_SOFT_INPUT = "sp_home_soft_input_show";
    private static AppSettings instance;

    /** Whether the home page's search box takes the focus and shows the keyboard. */
    public boolean isHomeSoftInputShow;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.isHomeSoftInputShow = Prefs.getBoolean(KEY_HOME_SOFT_INPUT, false);
        }
        return instance;
    }

    public static AppSettings load() {
        return getInstance();
    }

    public static synchronized void save(AppSettings settings) {
        instance = settings;
        Prefs.putBoolean(KEY_HOME_SOFT_INPUT, settings.isHomeSoftInputShow);
    }
}
