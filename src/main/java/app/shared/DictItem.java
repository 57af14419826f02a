package app.shared;

import com.ixbevan.star.dict.R;

import app.binding.BaseItem;

/**
 * A home row: a headword of the current dictionary, or a word the external database found for the
 * typed text (then with the form that matched).
 */
public class DictItem extends BaseItem {
    public final DictWord dictWord;
    public final String searchText;

    public DictItem(String word, String dictName, String searchText) {
        this.dictWord = new DictWord(word, dictName);
        this.searchText = searchText;
    }

    /** The row's text: the word, and the matched form when it differs. */
    public String getText() {
        if (searchText == null || searchText.isEmpty() || searchText.equals(dictWord.word)) {
            return dictWord.word;
        }
        return dictWord.word + "  (" + searchText + ")";
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_word_info;
    }

    public static class DictWord implements java.io.Serializable {
        public final String word;
        public final String dictName;

        public DictWord(String word, String dictName) {
            this.word = word;
            this.dictName = dictName;
        }
    }
}
