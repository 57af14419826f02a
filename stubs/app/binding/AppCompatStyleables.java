package app.binding;

/** Stand-in for AppCompat's R.styleable.ViewBackgroundHelper (outside code): AppCompat's own values. */
public final class AppCompatStyleables {
    public static final int[] VIEW_BACKGROUND_ATTRS = androidx.appcompat.R.styleable.ViewBackgroundHelper;
    public static final int BACKGROUND = androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background;
    public static final int BACKGROUND_TINT = androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint;
    public static final int BACKGROUND_TINT_MODE = androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode;
}
