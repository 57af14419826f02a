package app.binding;

import com.ixbevan.star.dict.R;

/** A definition row. */
public class DefinitionHeaderItem extends BaseItem {
    public final DefinitionEntry definition;

    public DefinitionHeaderItem(DefinitionEntry definition) {
        this.definition = definition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_word_define_info;
    }
}
