/*
 * Lets rows be dragged only up and down and never swiped. Drags start only from the handle,
 * because long-press dragging is off and ItemDragAdapter starts drags itself. Each move is passed
 * on as adapter positions.
 */
package app.binding;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** The ItemTouchHelper callback of an ItemDragAdapter: rows move up and down from their drag handle. */
public class ItemDragCallback extends ItemTouchHelper.Callback {
    private final ItemDragAdapter<?> adapter;

    public ItemDragCallback(ItemDragAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // When onItemMove returns false for header, footer or NO_POSITION positions,
        // ItemTouchHelper is told the move did not happen.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
