package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AppCompat's AppCompatDrawableManager (outside code, whose members are package-private): a resource's
 * tint is its colour state list when it names a colour; a tint is applied as a colour filter for the view's state.
 */
public final class TintManager {
    private static final TintManager INSTANCE = new TintManager();

    public static TintManager get() {
        return INSTANCE;
    }

    public ColorStateList getTintList(Context context, int resId) {
        try {
            return "color".equals(context.getResources().getResourceTypeName(resId))
                    ? context.getColorStateList(resId) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
        if (!tint.hasTintList && !tint.hasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        ColorStateList list = tint.hasTintList ? tint.tintList : null;
        PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        drawable.setColorFilter(list == null || mode == null ? null
                : new PorterDuffColorFilter(list.getColorForState(state, Color.TRANSPARENT), mode));
    }
}
