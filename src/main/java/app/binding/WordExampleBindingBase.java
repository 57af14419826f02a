/*
 * Holds the seven example-row views that WordExampleBinding passes in from its mapped view array,
 * together with the two bindable variables. The subclass reads item in executeBindings to fill
 * these views, and reads listener when a view is clicked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.wars.view.WordTextView;

/** Base of the example sentence row binding (rv_iv_word_example_info). */
public abstract class WordExampleBindingBase extends ViewDataBinding {

    public final LinearLayoutCompat loveLayout;
    public final LinearLayoutCompat praiseLayout;
    public final ImageView phoneticIcon;
    public final ImageView morePhoneticIcon;
    public final TextView cnView;
    public final WordTextView enView;
    public final WordTextView titleView;
    /**
     * Change item through setWordItem, which also sets dirty bit 0x8; assigning the field directly
     * refreshes no views.
     */
    @Bindable
    public ExampleItem item;
    /**
     * Read only at click time, so while it is null, clicks do nothing.
     */
    @Bindable
    public ItemClickHandler listener;

    /**
     * localFieldCount is the number of observable slots; the subclass passes 2, for the slots 0
     * and 1 it registers.
     */
    public WordExampleBindingBase(Object bindingComponent, View root, int localFieldCount,
                               LinearLayoutCompat loveLayout, LinearLayoutCompat praiseLayout,
                               ImageView phoneticIcon, ImageView morePhoneticIcon, TextView cnView,
                               WordTextView enView, WordTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.loveLayout = loveLayout;
        this.praiseLayout = praiseLayout;
        this.phoneticIcon = phoneticIcon;
        this.morePhoneticIcon = morePhoneticIcon;
        this.cnView = cnView;
        this.enView = enView;
        this.titleView = titleView;
    }
}
