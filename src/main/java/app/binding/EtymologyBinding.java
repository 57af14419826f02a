package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_etymology (an etymology row). */
public class EtymologyBinding extends PlainBinding {

    public EtymologyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18);
    }
}
