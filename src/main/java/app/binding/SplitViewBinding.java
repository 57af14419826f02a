package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_split_view (a separator row). */
public class SplitViewBinding extends PlainBinding {

    public SplitViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18);
    }
}
