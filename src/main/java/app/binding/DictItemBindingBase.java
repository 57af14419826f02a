/*
 * Holds the four views of a dictionary manager row and its bindable data: the DictItem, a click
 * handler, and a long-click handler named for dragging. The views are fixed at construction, while
 * the three bindable fields are plain public fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the dictionary row binding (rv_iv_dict_info). */
public abstract class DictItemBindingBase extends ViewDataBinding {

    public final LinearLayoutCompat itemLayout;
    public final LinearLayout dragView;
    public final AppCompatImageView iconView;
    public final LinearLayout actionLayout;
    @Bindable
    public DictItem item;
    @Bindable
    public ItemClickHandler listener;
    @Bindable
    public ItemLongClickHandler dragHandler;

    /**
     * dragView and actionLayout are both LinearLayout, so swapping those two arguments still
     * compiles but wires the wrong views.
     */
    public DictItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                               LinearLayoutCompat itemLayout, LinearLayout dragView,
                               AppCompatImageView iconView, LinearLayout actionLayout) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.dragView = dragView;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
    }
}
