/*
 * A row holder whose subclass fills its views from an ExpandableItem each time bind is called.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of FavoriteAdapter's expandable list. */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ExpandableItem item);
}
