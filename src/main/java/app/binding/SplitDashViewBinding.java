package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_ext_split_dash_view (a dashed separator row). */
public class SplitDashViewBinding extends PlainBinding {

    public SplitDashViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18);
    }
}
