package app.binding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider drawable under each row of a vertical list; above the first row and under the
 * last one only when asked.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean showFirst;
    private final boolean showLast;

    public SpaceItemDecoration(Context context, int dividerRes, boolean showFirst, boolean showLast) {
        this.divider = AppCompatResources.getDrawable(context, dividerRes);
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    private int height() {
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.top = showFirst && position == 0 ? height() : 0;
        outRect.bottom = showLast || !isLast(view, parent) ? height() : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (showFirst && parent.getChildAdapterPosition(child) == 0) {
                divider.setBounds(left, child.getTop() - height(), right, child.getTop());
                divider.draw(canvas);
            }
            if (showLast || !isLast(child, parent)) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height());
                divider.draw(canvas);
            }
        }
    }
}
