package app.binding;

import com.ixbevan.star.dict.R;

/**
 * A row of the saved Anki cards list.
 */
public class AnkiCardItem extends BaseItem {
    public CardSummary cardSummary;

    public AnkiCardItem(CardSummary cardSummary) {
        this.cardSummary = cardSummary;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_anki_card_info;
    }
}
