package app.binding;

/** Stand-in for AppCompat's R.styleable.ActionBarLayout (outside code): AppCompat's own values. */
public final class ToolbarStyleables {
    public static final int[] TOOLBAR_LAYOUT = androidx.appcompat.R.styleable.ActionBarLayout;
    public static final int TOOLBAR_LAYOUT_GRAVITY = androidx.appcompat.R.styleable.ActionBarLayout_android_layout_gravity;
}
