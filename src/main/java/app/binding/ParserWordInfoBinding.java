package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_parser_word_info (a parsed word group row). */
public class ParserWordInfoBinding extends PlainBinding {

    public ParserWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }
}
