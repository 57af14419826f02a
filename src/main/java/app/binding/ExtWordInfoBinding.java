package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_word_info (an external word header row). */
public class ExtWordInfoBinding extends PlainBinding {

    public ExtWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }
}
