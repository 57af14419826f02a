/*
 * Stores the views of one floating word layout and the DictionaryResult they display, so code can
 * reach each view through a typed field instead of looking it up. A concrete binding subclass
 * finds the views in the root and hands them all to the constructor. The constructor passes the
 * root and the count of observed local fields on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the floating word gist binding (layout_word_gist). */
public abstract class BaseFloatingWordBinding extends ViewDataBinding {

    public final LinearLayout expandedFloat;
    public final ImageView ivBall;
    public final LinearLayoutCompat phonetic1Layout;
    public final LinearLayoutCompat phonetic2Layout;
    public final TextView accent1View;
    public final TextView accent2View;
    public final TextView tvClose;
    public final TextView defineCnView;
    public final TextView defineEnView;
    public final TextView definitionView;
    public final TextView phonetic1View;
    public final TextView phonetic2View;
    public final TextView tvMaximize;
    public final TextView posView;
    public final TextView tvWord;
    @Bindable
    public DictionaryResult mEntry;

    public BaseFloatingWordBinding(Object bindingComponent, View root, int localFieldCount,
                                   LinearLayout expandedFloat, ImageView ivBall, LinearLayoutCompat phonetic1Layout,
                                   LinearLayoutCompat phonetic2Layout, TextView accent1View, TextView accent2View,
                                   TextView tvClose, TextView defineCnView, TextView defineEnView,
                                   TextView definitionView, TextView phonetic1View, TextView phonetic2View,
                                   TextView tvMaximize, TextView posView, TextView tvWord) {
        // Java requires the super call first; since the view fields are final, this constructor is
        // the only place where each one is assigned.
        super(bindingComponent, root, localFieldCount);
        this.expandedFloat = expandedFloat;
        this.ivBall = ivBall;
        this.phonetic1Layout = phonetic1Layout;
        this.phonetic2Layout = phonetic2Layout;
        this.accent1View = accent1View;
        this.accent2View = accent2View;
        this.tvClose = tvClose;
        this.defineCnView = defineCnView;
        this.defineEnView = defineEnView;
        this.definitionView = definitionView;
        this.phonetic1View = phonetic1View;
        this.phonetic2View = phonetic2View;
        this.tvMaximize = tvMaximize;
        this.posView = posView;
        this.tvWord = tvWord;
    }
}
