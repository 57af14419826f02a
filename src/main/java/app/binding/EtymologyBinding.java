/*
 * Binds an etymology row: it passes tv_content to PlainBinding, keeps view(1) as the content view,
 * and sets it to the text of an EtymologyItem's info.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of rv_iv_ext_etymology (an etymology row): its text. */
public class EtymologyBinding extends PlainBinding {

    public final TextView contentView;

    public EtymologyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_content}, 18);
        contentView = view(1);
    }

    @Override
    protected void onBind(Object item) {
        // Any other item, or an item whose info is null, sets null text, which clears the view
        // rather than keeping a recycled row's text.
        contentView.setText(item instanceof app.base.EtymologyItem ? ((app.base.EtymologyItem) item).info == null ? null : ((app.base.EtymologyItem) item).info.text : null);
    }
}
