package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_word_define_info (an external definition row). */
public class ExtWordDefineInfoBinding extends PlainBinding {

    public ExtWordDefineInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }
}
