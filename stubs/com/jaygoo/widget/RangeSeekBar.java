// Stand-in for the RangeSeekBar widget library (com.jaygoo, not served by any registry here): a single-thumb
// bar over the value range 0..1, built on Android's SeekBar.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekBar extends SeekBar {

    private static final int STEPS = 1000;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    float value = progress / (float) STEPS;
                    // The one value is reported as both ends and isLeft is always true, unlike the
                    // library's two-thumb bar, which reports each thumb separately.
                    listener.onRangeChanged(RangeSeekBar.this, value, value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this, true);
                }
            }
        });
    }

    /** Moves the thumb to {@code value} (0..1). */
    public void setProgress(float value) {
        setProgress(Math.round(Math.max(0f, Math.min(1f, value)) * STEPS));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
