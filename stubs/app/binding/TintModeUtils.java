package app.binding;

import android.graphics.PorterDuff;

import androidx.appcompat.widget.DrawableUtils;

/** Stand-in for AppCompat's DrawableUtils.parseTintMode (outside code): hands on to it. */
public final class TintModeUtils {
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        return DrawableUtils.parseTintMode(value, defaultMode);
    }
}
