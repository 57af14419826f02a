package app.base;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * The head row of the external database's page: the word.
 */
public class WordHeaderItem extends BaseItem {
    public WordInfo wordInfo;

    public WordHeaderItem(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ext_word_info;
    }
}
