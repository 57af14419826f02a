/*
 * Adds drag reordering to a header/footer adapter. Binding a row hooks its drag handle, and
 * pressing the handle tells the listener and starts a drag through the list's ItemTouchHelper.
 * ItemDragCallback then calls onItemMove for each step, so the data list follows the drag.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.dict.R;

import java.util.Collections;

/**
 * A list whose rows can be reordered: pressing a row's drag handle (id drag_view) drags it with the
 * list's ItemTouchHelper, and each step of the drag moves the row in the data.
 */
public class ItemDragAdapter<T extends Item> extends HeaderFooterAdapter<T> {
    public ItemDragListener dragListener;
    private RecyclerView recyclerView;

    public void setItemDragListener(ItemDragListener listener) {
        this.dragListener = listener;
    }

    /** Moves the row at adapter position from to position to. */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adapter positions count the header rows. For example, with one header, positions 3 and 2
        // become item indexes 2 and 1; header, footer and NO_POSITION values fall outside the
        // range and are refused.
        int from = fromPosition - headerCount;
        int to = toPosition - headerCount;
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return false;
        }
        Collections.swap(items, from, to);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View handle = holder.itemView.findViewById(R.id.drag_view);
        if (handle != null) {
            // Returning false leaves the touch unconsumed, so the handle's own touch handling
            // still runs.
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDrag(holder);
                }
                return false;
            });
        }
    }

    private void startDrag(RecyclerView.ViewHolder holder) {
        if (dragListener != null) {
            dragListener.onStartDrag(holder);
        }
        if (recyclerView == null) {
            return;
        }
        // ItemTouchHelper adds itself as an item decoration when attached, so searching the
        // decorations finds it. With none attached, or before attachment, only the listener hears
        // of the press.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper) recyclerView.getItemDecorationAt(i)).startDrag(holder);
                return;
            }
        }
    }
}
