package app.binding;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;

/**
 * Base for action bar behaviour. Optional hooks default to no-ops or false, so a subclass
 * overrides only what it supports.
 */
public abstract class ActionBarDelegate {
    /**
     * A tab in the action bar.
     */
    @Deprecated public static abstract class TabItem {
        /**
         * @return This Tab's icon, if it has one.
         */
        public abstract Drawable getIcon();

        /**
         * @return This Tab's text, if it has text.
         */
        public abstract CharSequence getText();

        /**
         * Select this tab.
         */
        public abstract void select();

        /**
         * @return The custom view used for this tab.
         */
        public abstract View getCustomView();

        /**
         * @return Description of this tab for accessibility.
         */
        public abstract CharSequence getContentDescription();
    }

    public ActionBarDelegate() {
    }
    /**
     * Starts an action mode.
     *
     * @param callback callback of the action mode
     * @return null if no action mode was started
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // This base never starts an action mode, so callers must handle null.
        return null;
    }

    public abstract boolean isShowing();
    public abstract void setShowHideAnimationEnabled(boolean enabled);
    public boolean hasExpandedActionView() { return false; }
    public boolean collapseActionView() { return false; }

    public void onConfigurationChanged(Configuration newConfig) {}
    public void onDestroy() {}

    /**
     * These defaults report the event as not consumed, so the caller's own handling still runs.
     */
    public boolean onMenuKeyEvent(KeyEvent event) { return false; }
    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);
    public boolean onBackPressed(){ return false; }

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract int getDisplayOptions();
    public abstract void setHasEmbeddedTabs(boolean hasEmbeddedTabs);
    public abstract void setDefaultDisplayHomeAsUpEnabled(boolean enabled);
    public abstract void setWindowTitle(CharSequence title);
    public abstract Context getThemedContext();

    public static class ToolbarLayoutParams extends ViewGroup.MarginLayoutParams
    {
        public int gravity = Gravity.NO_GRAVITY;

        public ToolbarLayoutParams(Context context, AttributeSet attrs)
        {
            super(context, attrs);

            // Reads the gravity from layout XML and falls back to NO_GRAVITY when the attribute is
            // absent.
            final TypedArray array = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.ActionBarLayout);
            gravity = array.getInt(androidx.appcompat.R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
            // A TypedArray must be recycled once read and must not be used afterwards.
            array.recycle();
        }

        public ToolbarLayoutParams(ToolbarLayoutParams source)
        {
            super(source);

            this.gravity = source.gravity;
        }

        public ToolbarLayoutParams(int width, int height)
        {
            super(width, height);

            // Params built in code default to start and vertically centred, unlike the XML path.
            this.gravity = Gravity.START|Gravity.CENTER_VERTICAL;
        }

        public ToolbarLayoutParams(ViewGroup.LayoutParams source)
        {
            // Plain layout params carry no gravity, so gravity keeps its NO_GRAVITY initialiser.
            super(source);
        }
    };

    /**
     * Listener notified when the visibility changes.
     */
    public static interface VisibilityListener
    {
        /**
         * Called when the visibility changes.
         *
         * @param isVisible True if visible.
         */
        void onVisibilityChanged(boolean isVisible);
    }
}
