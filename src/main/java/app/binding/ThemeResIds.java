/*
 * Holds five theme resource ids as static finals assigned in a static block, so readers load them
 * at run time rather than inlining them as compile-time constants.
 */
package app.binding;

public final class ThemeResIds {

    public static final int themeDialogTitle;
    public static final int themeDialogMessage;
    public static final int themeButtonBar;
    public static final int themeNightMode;
    public static final int themeNightModeAlt;

    static {
        themeDialogTitle = 2131951631;
        themeDialogMessage = 2131951634;
        themeButtonBar = 2131951628;
        themeNightMode = 2131951980;
        themeNightModeAlt = 2131951981;
    }
}
