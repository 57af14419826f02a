package com.extstars.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** A multi-line text field inside a ScrollView: while its own text can scroll, it keeps the touch. */
public class ScrollViewEditText extends AppCompatEditText {

    public ScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
        if (getParent() != null) {
            boolean ending = event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(scrollable && !ending);
        }
        return super.onTouchEvent(event);
    }
}
