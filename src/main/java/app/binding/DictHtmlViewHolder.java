/*
 * Shows one ExpandableItem of the entry tree as trimmed text in a row view, and copies the item's
 * selected flag onto the view's selected state.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

/** A row of an entry's node tree (rv_iv_dict_html_info): the node's text. */
public class DictHtmlViewHolder extends ItemViewHolder {

    public DictHtmlViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ExpandableItem item) {
        String text;
        // A TagNode gives the text DictHtmlUtils builds for it, and a ContentNode gives its raw
        // content. Anything else goes through String.valueOf, so a null node shows "null".
        if (item.node instanceof TagNode) {
            text = DictHtmlUtils.getNodeText((TagNode) item.node);
        } else if (item.node instanceof ContentNode) {
            text = ((ContentNode) item.node).getContent();
        } else {
            text = String.valueOf(item.node);
        }
        // A view that is not a TextView gets no text but still takes the selection below. Null
        // text shows as an empty string.
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(text == null ? "" : text.trim());
        }
        itemView.setSelected(item.isSelected());
    }
}
