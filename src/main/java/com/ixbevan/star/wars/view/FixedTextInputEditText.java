package com.ixbevan.star.wars.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The text fields of the login form. */
public class FixedTextInputEditText extends TextInputEditText {

    public FixedTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
