package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of frg_anki_card_list (the Anki card list). */
public class AnkiCardListBinding extends PlainBinding {

    public AnkiCardListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{});
    }
}
