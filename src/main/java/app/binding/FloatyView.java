package app.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that FloatingManager shows in an overlay window: collapsed to a ball or expanded to a
 * panel. The root is clickable so that the manager's touch listener receives the whole gesture.
 */
public abstract class FloatyView extends FrameLayout {

    public FloatyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
    }

    public abstract boolean isExpanded();

    public abstract void expand(FloatingManager floatingManager);

    public abstract void onWordSelected(String word);

    public void onFloatyEvent(FloatingManager event) {
    }
}
