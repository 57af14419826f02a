/*
 * Draws a row of vertical colored bars, one more than the current level, spaced after the left
 * padding. init reads the four dimensions and sets up one shared paint whose stroke equals the bar
 * width. onMeasure fits exactly level+1 slots plus both paddings, and onDraw recolors the paint
 * for each bar from a cycling palette. setLevel asks for a new layout so the width follows the
 * level.
 */
package com.ixbevan.star.wars.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixbevan.star.dict.R;

public class LevelBeamView extends View {

    public int level;

    public int paddingLeft;
    public int paddingRight;

    public int lineWidth;
    public int lineOffset;

    public Paint paint;

    public static final int[] beamColors = {
            0xFF1ABC9C, 0xFF3498DB, 0xFFE67E22, 0xFF8E44AD, 0xFFF1C40F, 0xFF2ECC71
    };

    public LevelBeamView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i <= level; ++i) {
            // The ternary adds nothing at i=0, so x is paddingLeft + i*(lineWidth+lineOffset);
            // with padding 4, width 2 and offset 6, bar 2 sits at 4+4+12=20.
            float startX = paddingLeft + lineWidth * i + (i >= 1 ? lineOffset * i : 0);
            paint.setColor(colorAt(i));
            canvas.drawLine(startX, 0, startX, canvas.getHeight(), paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = paddingLeft + paddingRight + (level + 1) * (lineWidth + lineOffset);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setLevel(int level) {
        this.level = level;
        requestLayout();
    }

    public final void init() {
        setWillNotDraw(false);
        paddingLeft = (int) getResources().getDimension(R.dimen.level_beam_view_padding_left);
        paddingRight = (int) getResources().getDimension(R.dimen.level_beam_view_padding_right);
        lineWidth = (int) getResources().getDimension(R.dimen.level_beam_view_line_width);
        lineOffset = (int) getResources().getDimension(R.dimen.level_beam_view_line_offset);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
    }

    public final int colorAt(int level) {
        // The index wraps around the six colors, so level 7 reuses color 1.
        return beamColors[level % beamColors.length];
    }
}
