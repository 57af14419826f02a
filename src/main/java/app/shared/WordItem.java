package app.shared;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;
import app.binding.WordFreqEntry;

/**
 * A recite row: a word of the frequency list, with how often and when it was last recited.
 */
public class WordItem extends BaseItem {
    public final WordFreqEntry wordEntry;

    public WordItem(WordFreqEntry wordEntry) {
        this.wordEntry = wordEntry;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_recite_word_info;
    }
}
