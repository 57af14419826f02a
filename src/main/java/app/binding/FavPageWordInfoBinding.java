package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of rv_iv_fav_page_word_info (a favourite card row). */
public class FavPageWordInfoBinding extends PlainBinding {

    public FavPageWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{}, 18, 12);
    }
}
