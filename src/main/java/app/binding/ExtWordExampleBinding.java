/*
 * Binds an external example row: tv_en and tv_cn show the en and cn text of an ExtExampleItem's
 * example through ViewUtils.showText, and the row is made clickable.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of rv_iv_ext_word_example (an external example row): the sentence and its translation. */
public class ExtWordExampleBinding extends PlainBinding {

    public final TextView enView;
    public final TextView cnView;

    public ExtWordExampleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_en, R.id.tv_cn}, 18, 12);
        enView = view(1);
        cnView = view(2);
        clickable();
    }

    @Override
    protected void onBind(Object item) {
        // Any other item, or a null example, passes null to both showText calls, so the row does
        // not reuse the values of a previous item.
        app.base.WordEntry.Example example = item instanceof app.base.ExtExampleItem ? ((app.base.ExtExampleItem) item).example : null;
        ViewUtils.showText(enView, example == null ? null : example.en);
        ViewUtils.showText(cnView, example == null ? null : example.cn);
    }
}
