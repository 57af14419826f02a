/*
 * Holds a favourite word row's tag view and its two bindable variables, the word item and the
 * click handler, for a concrete binding to fill.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the favourite word row binding (rv_iv_fav_word_info). */
public abstract class BindingBase extends ViewDataBinding {

    public final TextView tagText;
    @Bindable
    public WordItem item;
    @Bindable
    public ItemClickHandler listener;

    public BindingBase(Object bindingComponent, View root, int localFieldCount, TextView tagText) {
        super(bindingComponent, root, localFieldCount);
        this.tagText = tagText;
    }
}
