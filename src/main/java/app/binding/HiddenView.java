/*
 * A view that makes itself invisible when it is built as visible and draws nothing. It still
 * measures to its suggested minimum size within the parent's constraints, so it keeps taking
 * layout space.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that hides itself on creation and never draws anything.
 */
@Deprecated
public class HiddenView extends View {

    @Deprecated
    public HiddenView(Context context) {
        this(context, null);
    }

    @Deprecated
    public HiddenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Deprecated
    public HiddenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only VISIBLE is changed, so a GONE visibility set from attributes is kept.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For a size of 100, AT_MOST 80 gives 80, EXACTLY 80 gives 80 and UNSPECIFIED gives 100. No
     * measured-state bits are added to the result.
     */
    public static int resolveSize(int size, int measureSpec) {

        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST:
                return Math.min(size, specSize);
            case MeasureSpec.EXACTLY:
                return specSize;
        }

        return size;
    }

    @SuppressLint("MissingSuperCall")
    @Deprecated
    @Override
    public void draw(Canvas canvas) {}

    @Deprecated
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
