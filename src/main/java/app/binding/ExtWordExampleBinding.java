package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_word_example (an external example row). */
public class ExtWordExampleBinding extends PlainBinding {

    public ExtWordExampleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }
}
