/*
 * Gives a guide page's root view a data binding, built through PlainBinding with an empty id
 * array.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of app_guide_item_view (a guide page). */
public class AppGuideItemBinding extends PlainBinding {

    public AppGuideItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{});
    }
}
