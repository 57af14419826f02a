package app.base;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * A definition row of the external database's page.
 */
public class DefinItem extends BaseItem {
    public String defin;

    public DefinItem(String defin) {
        this.defin = defin;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ext_word_define_info;
    }
}
