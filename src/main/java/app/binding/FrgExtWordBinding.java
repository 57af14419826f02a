package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of frg_ext_word (the external word page). */
public class FrgExtWordBinding extends PlainBinding {

    public FrgExtWordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{});
    }
}
