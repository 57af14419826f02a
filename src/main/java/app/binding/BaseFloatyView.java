package app.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FloatyView base of the word, gist and card windows: the panel's background alpha, and the click
 * listener for their buttons.
 */
public abstract class BaseFloatyView extends FloatyView implements View.OnClickListener {

    public float backgroundAlpha;

    public BaseFloatyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * alpha 0..1 becomes the top byte of the colour, e.g. 0.5 and 0x000000 give 0x80000000.
     */
    public int colorWithAlpha(float alpha, int rgb) {
        return (Math.round(alpha * 255) << 24) | (rgb & 0xFFFFFF);
    }
}
