package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_word_define_info (an external definition row). */
public class ExtWordDefineInfoBinding extends PlainBinding {

    public ExtWordDefineInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }

    /** The row's text is the item's. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.item && value != null) {
            ((android.widget.TextView) getRoot()).setText(((app.base.DefinItem) value).defin);
        }
        return super.setVariable(variableId, value);
    }
}
