package app.binding;

public final class StyleResIds {
    /**
     * Literal ints, so these do not follow regenerated resource ids.
     */
    public static final int appThemeLightFullScreen = 2131951942;
    public static final int appThemeTranslucent = 2131951943;
}
