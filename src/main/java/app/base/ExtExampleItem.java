package app.base;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * An example row of the external database's page.
 */
public class ExtExampleItem extends BaseItem {
    public WordEntry.Example example;

    public ExtExampleItem(WordEntry.Example example) {
        this.example = example;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ext_word_example;
    }
}
