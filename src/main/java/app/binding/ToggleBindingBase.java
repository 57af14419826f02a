package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the single-choice row binding (rv_iv_single_choice). */
public abstract class ToggleBindingBase extends ViewDataBinding {

    public final TextView tagView;
    @Bindable
    public ItemClickHandler mPresenter;
    @Bindable
    public ToggleModel mToggle;

    public ToggleBindingBase(Object bindingComponent, View root, int localFieldCount, TextView tagView) {
        super(bindingComponent, root, localFieldCount);
        this.tagView = tagView;
    }
}
