package app.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixbevan.star.dict.R;

/**
 * FloatyView base of the word, gist and card windows: the panel's background alpha, the ball and
 * panel swap, and the click listener for their buttons.
 */
public abstract class BaseFloatyView extends FloatyView implements View.OnClickListener {

    public float backgroundAlpha;
    public View ballView;
    public View expandedView;

    public BaseFloatyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * After inflation: finds the ball and the panel, sends the word, maximize and close buttons to
     * onClick, and gives the panel the preference's background alpha.
     */
    public void initFloaty() {
        ballView = findViewById(R.id.iv_ball);
        expandedView = findViewById(R.id.expanded_float);
        findViewById(R.id.tv_word).setOnClickListener(this);
        findViewById(R.id.tv_maximize).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        backgroundAlpha = Prefs.getInt("sp_float_bg_transparent_key", 136) / 255f;
        expandedView.setBackgroundColor(colorWithAlpha(backgroundAlpha, 0));
    }

    /**
     * alpha 0..1 becomes the top byte of the colour, e.g. 0.5 and 0x000000 give 0x80000000.
     */
    public int colorWithAlpha(float alpha, int rgb) {
        return (Math.round(alpha * 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Maximize toggles the panel and close removes the window; every other click goes to
     * onPanelClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_maximize) {
            if (isExpanded()) {
                collapse(FloatingManager.peekInstance());
            } else {
                expand(FloatingManager.peekInstance());
            }
        } else if (id == R.id.tv_close) {
            FloatingManager.peekInstance().removeFloatingView(this);
        } else {
            onPanelClick(v);
        }
    }

    public void onPanelClick(View v) {
    }

    public void collapse(FloatingManager floatingManager) {
        ballView.setVisibility(View.VISIBLE);
        expandedView.setVisibility(View.GONE);
        if (floatingManager != null) {
            floatingManager.toggleExpand(this, false);
        }
    }

    @Override
    public void expand(FloatingManager floatingManager) {
        ballView.setVisibility(View.GONE);
        expandedView.setVisibility(View.VISIBLE);
        if (floatingManager != null) {
            floatingManager.toggleExpand(this, true);
        }
    }

    @Override
    public boolean isExpanded() {
        return expandedView.getVisibility() == View.VISIBLE;
    }
}
