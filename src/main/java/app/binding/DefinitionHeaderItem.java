package app.binding;

import com.ixbevan.star.dict.R;

/**
 * A definition row of a parsed entry page.
 */
public class DefinitionHeaderItem extends BaseItem {
    public DefinitionEntry definition;

    public DefinitionHeaderItem(DefinitionEntry definition) {
        this.definition = definition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_word_define_info;
    }
}
