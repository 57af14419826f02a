package app.binding;

import java.util.ArrayList;
import java.util.List;

/** The flat list of the rows shown: an expanded node is followed by its shown children. */
public class ItemList {
    private final List<ExpandableItem> items = new ArrayList<>();

    public void setItems(List<ExpandableItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public ExpandableItem get(int position) {
        return items.get(position);
    }

    public int size() {
        return items.size();
    }

    public void remove(int position) {
        items.remove(position);
    }

    /** Shows the node's children right after it; returns the node's index, or -1 when nothing changed. */
    public int addChildren(ExpandableItem parent) {
        int index = items.indexOf(parent);
        if (index < 0 || parent.getChildren().isEmpty()) {
            return -1;
        }
        items.addAll(index + 1, parent.getChildren());
        return index;
    }

    /** Hides the rows shown under the node; returns how many were removed, or -1 when none. */
    public int deleteChildren(ExpandableItem parent) {
        int index = items.indexOf(parent);
        if (index < 0) {
            return -1;
        }
        int removed = 0;
        for (ExpandableItem child : parent.getChildren()) {
            if (index + 1 < items.size() && items.get(index + 1) == child) {
                if (child.isExpanded()) {
                    int nested = deleteChildren(child);
                    removed += Math.max(nested, 0);
                    child.setExpanded(false);
                }
                items.remove(index + 1);
                removed++;
            } else {
                break;
            }
        }
        return removed == 0 ? -1 : removed;
    }
}
