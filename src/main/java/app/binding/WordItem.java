/*
 * Holds a favourite word for a row that inflates the favourite-word layout; tagNames is not set by
 * the constructor and stays null until assigned.
 */
package app.binding;

import com.ixbevan.star.dict.R;

/** A favourite word row. */
public class WordItem extends BaseItem {
    public final FavoriteWord favorite;
    public String tagNames;

    public WordItem(FavoriteWord favorite) {
        this.favorite = favorite;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_fav_word_info;
    }
}
