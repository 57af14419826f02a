package app.binding;

/** The app settings the settings screen binds (smallest form for the bindings). */
public class AppSettings {
    public boolean isHomeSoftInputShow;
}
