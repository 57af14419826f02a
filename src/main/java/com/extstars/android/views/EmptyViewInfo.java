/*
 * Lays out a vertical, centred container with one centred TextView, whose text setHint replaces.
 */
package com.extstars.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The placeholder a list shows when it has no rows: a centred hint. */
public class EmptyViewInfo extends LinearLayout {

    private final TextView hintView;

    public EmptyViewInfo(Context context) {
        this(context, null);
    }

    public EmptyViewInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 48 density-independent pixels converted to pixels, e.g. 96 px at density 2.0; the cast
        // drops any fraction.
        int padding = (int) (48 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }
}
