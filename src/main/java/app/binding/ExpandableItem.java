package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A row of the expandable entry tree: a node of the entry's HTML and its child rows. */
public class ExpandableItem {
    public final Object node;
    public final int viewType;
    private final List<ExpandableItem> children = new ArrayList<>();

    public ExpandableItem(Object node, int layoutRes) {
        this.node = node;
        this.viewType = layoutRes;
    }

    public void addChild(ExpandableItem item) {
        children.add(item);
    }

    public List<ExpandableItem> getChildren() {
        return children;
    }
}
