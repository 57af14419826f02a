package app.binding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows of a list, and also above the first row and below the last
 * when asked.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final boolean showFirst;
    private final boolean showLast;

    public SpaceItemDecoration(Context context, int dividerRes, boolean showFirst, boolean showLast) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int height = divider.getIntrinsicHeight();
        outRect.top = position == 0 && showFirst ? height : 0;
        outRect.bottom = position < state.getItemCount() - 1 || showLast ? height : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm.getTopDecorationHeight(child) > 0) {
                divider.setBounds(child.getLeft(), child.getTop() - divider.getIntrinsicHeight(), child.getRight(), child.getTop());
                divider.draw(canvas);
            }
            if (lm.getBottomDecorationHeight(child) > 0) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
