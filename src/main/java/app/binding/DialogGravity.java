/*
 * Maps each title position to an android Gravity constant, which is held in its gravity field.
 */
package app.binding;

import android.view.Gravity;

/** Where a dialog's title stands. */
public enum DialogGravity {
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    public final int gravity;

    DialogGravity(int gravity) {
        this.gravity = gravity;
    }
}
