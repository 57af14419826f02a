package app.binding;

import com.ixbevan.star.wars.DictApplication;

/** The theme mode in force (0 dark, 1 light, 3 dark variant), as DictApplication resolved it. */
public class ThemeManager {

    public static int getThemeMode() {
        return DictApplication.themeMode;
    }
}
