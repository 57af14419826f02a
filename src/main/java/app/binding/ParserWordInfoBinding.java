package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/**
 * Binding of rv_iv_parser_word_info (a parsed word group row): title, part of speech and two
 * phonetics. A tap on the row or on a phonetic goes to the click handler with the tapped view.
 */
public class ParserWordInfoBinding extends PlainBinding implements View.OnClickListener {

    public ParserWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_title, R.id.tv_pos, R.id.tv_accent_1, R.id.tv_ipa_1,
                R.id.tv_accent_2, R.id.tv_ipa_2}, BR.item, BR.clickHandler);
        root.setOnClickListener(this);
        for (int slot = 3; slot <= 6; slot++) {
            this.<TextView>view(slot).setOnClickListener(this);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean set = super.setVariable(variableId, value);
        if (variableId == BR.item && value != null) {
            WordEntry entry = ((WordGroupItem) value).wordEntry;
            this.<TextView>view(1).setText(entry.title);
            this.<TextView>view(2).setText(entry.pos);
            for (int i = 0; i < 2; i++) {
                Pronunciation p = getFromList(entry.phonetics, i);
                this.<TextView>view(3 + 2 * i).setText(p == null ? null : p.accent);
                this.<TextView>view(4 + 2 * i).setText(p == null ? null : p.ipa);
            }
        }
        return set;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        ItemClickHandler<Item> handler = (ItemClickHandler<Item>) variables.get(BR.clickHandler);
        if (handler != null) {
            handler.onItemClick(v, (Item) variables.get(BR.item));
        }
    }
}
