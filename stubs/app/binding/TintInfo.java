package app.binding;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** Stand-in for AppCompat's TintInfo (outside code): a tint list and mode, each with whether it is set. */
public class TintInfo {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    public void clear() {
        tintList = null;
        tintMode = null;
        hasTintList = false;
        hasTintMode = false;
    }
}
