package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of act_word_detail (the word pages screen). */
public class WordDetailActBinding extends PlainBinding {

    public WordDetailActBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{});
    }
}
