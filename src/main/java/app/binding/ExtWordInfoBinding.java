package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_word_info (an external word header row). */
public class ExtWordInfoBinding extends PlainBinding {

    public ExtWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }

    /** The row's text is the item's. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.item && value != null) {
            ((android.widget.TextView) getRoot()).setText(((app.base.WordHeaderItem) value).wordInfo.word);
        }
        return super.setVariable(variableId, value);
    }
}
