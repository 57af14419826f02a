package app.binding;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Stand-in for AndroidX ViewCompat's offsets (outside code): hands on to ViewCompat. */
public final class LayoutDirectionUtils {
    public static void offsetTopAndBottom(View view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    public static void offsetLeftAndRight(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }
}
