/*
 * Forms a tree of rows. Each row holds an HTML node, the layout used as its view type, its child
 * rows, and its expanded and selected flags. Nothing here changes the flags of children or
 * parents, so callers set each row themselves.
 */
package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A row of the expandable entry tree: a node of the entry's HTML and its child rows. */
public class ExpandableItem {
    public final Object node;
    public final int viewType;
    /**
     * getChildren returns this live list, so changes made through it alter the tree.
     */
    private final List<ExpandableItem> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;

    public ExpandableItem(Object node, int layoutRes) {
        this.node = node;
        // viewType stores the layout resource itself, so getViewType returns that layout id.
        this.viewType = layoutRes;
    }

    public void addChild(ExpandableItem item) {
        children.add(item);
    }

    public List<ExpandableItem> getChildren() {
        return children;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
