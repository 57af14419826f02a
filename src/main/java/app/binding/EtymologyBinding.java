package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_etymology (an etymology row). */
public class EtymologyBinding extends PlainBinding {

    public EtymologyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18);
    }

    /** The row's text is the item's. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.item && value != null) {
            ((android.widget.TextView) getRoot()).setText(((app.base.EtymologyItem) value).info.text);
        }
        return super.setVariable(variableId, value);
    }
}
