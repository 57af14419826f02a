/*
 * Builds a LinearLayout holding an AndroidX Toolbar that fills its width, with a single-line
 * TextView added inside the toolbar and centred by its layout gravity. getToolbar exposes the
 * toolbar so an activity can make it the action bar, while setTitle and getTitle read and write
 * the centred text rather than the toolbar's own title.
 */
package com.extstars.android.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/** A title bar: an AndroidX Toolbar with its title text centred. */
public class TitleToolbar extends LinearLayout {

    private final Toolbar toolbar;
    private final TextView titleView;

    public TitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbar = new Toolbar(context);
        titleView = new TextView(context);
        titleView.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        titleView.setSingleLine(true);
        toolbar.addView(titleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }
}
