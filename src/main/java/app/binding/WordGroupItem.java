package app.binding;

import com.ixbevan.star.dict.R;

/**
 * A part-of-speech row of a parsed entry page: title, part of speech and two phonetics. Only the
 * first row of a page follows the "See" link.
 */
public class WordGroupItem extends BaseItem {
    public WordEntry wordEntry;
    public boolean isFirst;

    public WordGroupItem(WordEntry wordEntry, boolean isFirst) {
        this.wordEntry = wordEntry;
        this.isFirst = isFirst;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_parser_word_info;
    }
}
