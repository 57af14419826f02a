/*
 * Holds the word gist dialog's views and its bound DictionaryResult, and leaves setWordInfo to a
 * subclass, which sets the field and fills the views from it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base of the word gist dialog binding (layout_dialog_word_gist). */
public abstract class DialogWordGistBinding extends ViewDataBinding {

    public final LinearLayout llRoot;
    /**
     * The two phonetic rows are shown or hidden as wholes, while their accent and phonetic text
     * views carry the text.
     */
    public final LinearLayoutCompat llPhonetic1;
    public final LinearLayoutCompat llPhonetic2;
    public final TextView tvAccent1;
    public final TextView tvAccent2;
    public final TextView tvDefineCn;
    public final TextView tvDefineEn;
    public final TextView tvDefineExample;
    public final TextView tvPhonetic1;
    public final TextView tvPhonetic2;
    public final TextView tvPos;
    public final TextView openWordView;
    @Bindable
    public DictionaryResult wordInfo;

    /**
     * Views are stored in parameter order, so a subclass must keep that order. Most of them are
     * TextViews, so a swapped pair still compiles.
     */
    public DialogWordGistBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout llRoot,
                                 LinearLayoutCompat llPhonetic1, LinearLayoutCompat llPhonetic2,
                                 TextView tvAccent1, TextView tvAccent2, TextView tvDefineCn, TextView tvDefineEn,
                                 TextView tvDefineExample, TextView tvPhonetic1, TextView tvPhonetic2,
                                 TextView tvPos, TextView openWordView) {
        super(bindingComponent, root, localFieldCount);
        this.llRoot = llRoot;
        this.llPhonetic1 = llPhonetic1;
        this.llPhonetic2 = llPhonetic2;
        this.tvAccent1 = tvAccent1;
        this.tvAccent2 = tvAccent2;
        this.tvDefineCn = tvDefineCn;
        this.tvDefineEn = tvDefineEn;
        this.tvDefineExample = tvDefineExample;
        this.tvPhonetic1 = tvPhonetic1;
        this.tvPhonetic2 = tvPhonetic2;
        this.tvPos = tvPos;
        this.openWordView = openWordView;
    }

    /**
     * The shown implementation stores the value, flags bit 0x1 and requests a rebind.
     */
    public abstract void setWordInfo(DictionaryResult wordInfo);
}
