package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A node of an expandable tree; its view type is the layout it is shown with. */
public class ExpandableItem {
    public final Object node;
    public final int layoutId;
    public final List<ExpandableItem> children = new ArrayList<>();
    public boolean expanded;
    public boolean selected;

    public ExpandableItem(Object node, int layoutId) {
        this.node = node;
        this.layoutId = layoutId;
    }

    public int getViewType() {
        return layoutId;
    }

    public List<ExpandableItem> getChildren() {
        return children;
    }

    public void addChild(ExpandableItem child) {
        children.add(child);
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
