package app.binding;

import com.ixbevan.star.dict.R;

/** An Anki card row. */
public class AnkiCardItem extends BaseItem {
    public final CardSummary cardSummary;

    public AnkiCardItem(CardSummary cardSummary) {
        this.cardSummary = cardSummary;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_anki_card_info;
    }
}
