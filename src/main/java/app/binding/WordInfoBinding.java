/*
 * Binds a home word row: the constructor wires the row's long press to the handler and item held
 * in the binding's variables, and onBind writes the DictItem's text into the word view, clearing
 * it for a null item.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

import app.shared.DictItem;

/** Binding of rv_iv_word_info (a home word row): the word, a tap and a long press on the row. */
public class WordInfoBinding extends PlainBinding {
    public final TextView wordText;

    @SuppressWarnings("unchecked")
    public WordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_word}, 18, 12, 13);
        wordText = view(1);
        clickable();
        // The handler and item are read when the press happens, so the listener acts on whatever
        // was bound last; with no handler the press is not consumed.
        root.setOnLongClickListener(v -> {
            ItemLongClickHandler<DictItem> handler = (ItemLongClickHandler<DictItem>) variables.get(BR.longClickHandler);
            return handler != null && handler.onItemLongClick(v, (DictItem) variables.get(BR.item));
        });
    }

    @Override
    protected void onBind(Object item) {
        wordText.setText(item == null ? null : ((DictItem) item).getText());
    }
}
