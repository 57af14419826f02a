package app.binding;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a row's drag handle is pressed, before the row is dragged. */
public interface ItemDragListener {
    default void onStartDrag(RecyclerView.ViewHolder holder) {
    }
}
