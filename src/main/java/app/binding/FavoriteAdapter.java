/*
 * Shows a tree of expandable items as one flat RecyclerView list held in an ItemList, where an
 * item's children sit in the list only while it is expanded. A click deselects the previously
 * clicked item, selects the new one, toggles its expansion by adding or deleting its children,
 * redraws and then informs the optional click listener. Each row's view type comes from its item
 * and is also the layout resource that onCreateViewHolder inflates. Every list change ends in a
 * full notifyDataSetChanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<ItemViewHolder> {
  public final ItemList itemList;
  public final ItemViewHolderFactory viewHolderFactory;
  public ClickListener        clickListener;
  public LongClickFilter      longClickFilter;
  /**
   * Last clicked item, kept so the next click can deselect it; setItems and removeItem leave it as
   * it is.
   */
  public ExpandableItem       selectedItem;

  public FavoriteAdapter(ItemViewHolderFactory viewHolderFactory) {
    this.viewHolderFactory = viewHolderFactory;
    this.itemList          = new ItemList();
  }

  public void setItems(List<ExpandableItem> items) {
    itemList.setItems(items);
    notifyDataSetChanged();
  }

  public void collapseItem(ExpandableItem parent) {
    int children = itemList.deleteChildren(parent);
    // A result of -1 skips the refresh.
    if (children != -1)
      notifyDataSetChanged();
  }

  public void expandItem(ExpandableItem parent) {
    if (itemList.addChildren(parent) != -1)
      notifyDataSetChanged();
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
    return viewHolderFactory.create(itemView, viewType);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
    ExpandableItem item = itemList.get(i);
    itemViewHolder.bind(item);

    // Listeners are set again on every bind so that a recycled holder captures the item now at its
    // position, not the one it showed before.
    itemViewHolder.itemView.setOnClickListener(view -> onItemClick(item, view));
    itemViewHolder.itemView.setOnLongClickListener(view -> onItemLongClick(item, view));
  }

  private void onItemClick(ExpandableItem item, View view) {
    if (selectedItem != null)
      selectedItem.setSelected(false);
    item.setSelected(true);
    selectedItem = item;
    if (!item.getChildren().isEmpty()) {
      boolean expanded = item.isExpanded();
      if (expanded)
        collapseItem(item);
      else
        expandItem(item);

      // The flag is flipped only after the children were added or removed, so during that call the
      // item still reports its old state.
      item.setExpanded(!expanded);
    }
    // Runs even when the item has no children, so that the change of selection is redrawn.
    notifyDataSetChanged();
    if (clickListener != null)
      clickListener.onItemClicked(item, view);
  }

  private boolean onItemLongClick(ExpandableItem item, View view) {
    // With no filter set, the long click is reported as consumed.
    return longClickFilter != null ? longClickFilter.filterLongClick(item, view) : true;
  }

  @Override
  public int getItemCount() {
    return itemList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return itemList.get(position).getViewType();
  }

  public void removeItem(int position) {
    itemList.remove(position);
    notifyDataSetChanged();
  }

  public interface ClickListener {

    void onItemClicked(ExpandableItem item, View view);

  }

  public interface LongClickFilter {

    boolean filterLongClick(ExpandableItem item, View view);

  }
}
