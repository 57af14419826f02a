/*
 * A drawable target that reports readiness and accepts a drawable and its bounds.
 */
package app.binding;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    boolean isReady();

    void setBounds(int left, int top, int right, int bottom);

    void setDrawable(Drawable drawable);
}
