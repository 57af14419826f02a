/*
 * Abstract data binding for a layout with one TextView, holding an ItemModel and an
 * ItemClickHandler as bindable variables for a subclass to apply.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {

    public final TextView textView;

    @Bindable
    public ItemModel item;

    @Bindable
    public ItemClickHandler clickHandler;

    public ItemBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
