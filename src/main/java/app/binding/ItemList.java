package app.binding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The flat list of the rows shown: an expanded node is followed by its shown children. */
public class ItemList {
    private final List<ExpandableItem> items = new ArrayList<>();

    /** Each node comes with the rows of its children under it, expanded, so the whole tree shows. */
    public void setItems(List<ExpandableItem> newItems) {
        items.clear();
        addRows(newItems);
    }

    private void addRows(List<ExpandableItem> rows) {
        for (ExpandableItem row : rows) {
            items.add(row);
            row.setExpanded(!row.getChildren().isEmpty());
            addRows(row.getChildren());
        }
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

    /**
     * Hides the rows shown under the node (the descendants that follow it, also when a row among them
     * was removed) and collapses them; returns how many rows were removed, or -1 when none.
     */
    public int deleteChildren(ExpandableItem parent) {
        int index = items.indexOf(parent);
        if (index < 0) {
            return -1;
        }
        Set<ExpandableItem> below = new HashSet<>();
        collapseBelow(parent, below);
        int removed = 0;
        while (index + 1 < items.size() && below.contains(items.get(index + 1))) {
            items.remove(index + 1);
            removed++;
        }
        return removed == 0 ? -1 : removed;
    }

    private static void collapseBelow(ExpandableItem parent, Set<ExpandableItem> below) {
        for (ExpandableItem child : parent.getChildren()) {
            child.setExpanded(false);
            below.add(child);
            collapseBelow(child, below);
        }
    }
}
