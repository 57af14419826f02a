/*
 * Wraps a DictEntry as a dictionary manager row of rv_iv_dict_info, with observable top-row and
 * enabled flags that its binding can watch.
 */
package app.binding;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;

/** A dictionary manager row. */
public class DictItem extends BaseItem {
    public final DictEntry entry;
    public final ObservableBoolean topItem = new ObservableBoolean();
    public final ObservableBoolean enabled = new ObservableBoolean();

    public DictItem(DictEntry entry) {
        this.entry = entry;
        // enabled only copies isEnable when the row is built. Later changes to either one do not
        // reach the other.
        enabled.set(entry.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_dict_info;
    }
}
