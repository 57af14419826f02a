/*
 * Binds an external definition row: tv_content shows the defin text of a DefinItem, and
 * clickable() makes the row clickable.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of rv_iv_ext_word_define_info (an external definition row): its text. */
public class ExtWordDefineInfoBinding extends PlainBinding {

    public final TextView contentView;

    public ExtWordDefineInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_content}, 18, 12);
        contentView = view(1);
        clickable();
    }

    @Override
    protected void onBind(Object item) {
        // Any item that is not a DefinItem sets null text, which clears the view instead of
        // leaving a recycled row's text.
        contentView.setText(item instanceof app.base.DefinItem ? ((app.base.DefinItem) item).defin : null);
    }
}
