/*
 * Holds the views and bindable variables of a word definition row, so that a concrete binding can
 * pass in the inflated views and fill them from the row item and the click handler.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.wars.view.WordTextView;

/** Base of the definition row binding (rv_iv_word_define_info). */
public abstract class BaseWordDefineBinding extends ViewDataBinding {

    /**
     * The constructor sets these once, and being final they stay tied to this row's views.
     */
    public final TextView defineCnView;
    public final WordTextView enDefineView;
    public final WordTextView guideView;
    public final WordTextView wordView;
    @Bindable
    public ItemClickHandler viewModel;
    @Bindable
    public DefinitionHeaderItem mWordItem;

    /**
     * localFieldCount goes unchanged to ViewDataBinding as the number of observable fields it
     * tracks.
     */
    public BaseWordDefineBinding(Object bindingComponent, View root, int localFieldCount, TextView defineCnView,
                                 WordTextView enDefineView, WordTextView guideView, WordTextView wordView) {
        super(bindingComponent, root, localFieldCount);
        this.defineCnView = defineCnView;
        this.enDefineView = enDefineView;
        this.guideView = guideView;
        this.wordView = wordView;
    }
}
