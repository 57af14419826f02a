/*
 * A data-binding base for one row that carries two bindable fields, a raw ItemClickHandler
 * presenter and an AnkiCardItem, for a subclass to set and bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the Anki card row binding (rv_iv_anki_card_info). */
public abstract class ItemBindingBase extends ViewDataBinding {

    @Bindable
    public ItemClickHandler mPresenter;
    @Bindable
    public AnkiCardItem mItem;

    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
