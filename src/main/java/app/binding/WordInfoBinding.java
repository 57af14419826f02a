package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_word_info (a home word row). */
public class WordInfoBinding extends PlainBinding {

    public WordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12, 13);
    }
}
