/*
 * Fills a parsed-word row from the WordEntry of a WordGroupItem. The title and part of speech are
 * shown as text, and up to two pronunciations each fill their own layout. A layout is hidden when
 * its pronunciation is missing. The constructor hands PlainBinding the eight ids, which take slots
 * 1 to 8, and two variable ids. onBind runs when PlainBinding executes its pending bindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of rv_iv_parser_word_info (a parsed word group row): title, part of speech and two phonetics. */
public class ParserWordInfoBinding extends PlainBinding {

    public final TextView titleView;
    public final TextView posView;
    public final View phonetic1Layout;
    public final TextView accent1View;
    public final TextView ipa1View;
    public final View phonetic2Layout;
    public final TextView accent2View;
    public final TextView ipa2View;

    public ParserWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The order of these ids sets the slot numbers read by view(1) to view(8) below, so
        // reordering the ids means renumbering those calls.
        super(bindingComponent, root, new int[]{R.id.tv_title, R.id.tv_pos, R.id.ll_phonetic_1, R.id.tv_accent_1,
                R.id.tv_ipa_1, R.id.ll_phonetic_2, R.id.tv_accent_2, R.id.tv_ipa_2}, 18, 12);
        titleView = view(1);
        posView = view(2);
        phonetic1Layout = view(3);
        accent1View = view(4);
        ipa1View = view(5);
        phonetic2Layout = view(6);
        accent2View = view(7);
        ipa2View = view(8);
        // Taps on the row itself and on the four phonetic text views all go to the click handler
        // with the bound item.
        clickable(root, accent1View, ipa1View, accent2View, ipa2View);
    }

    @Override
    protected void onBind(Object item) {
        // Any item that is not a WordGroupItem, null included, is treated as having no entry, so
        // both phonetic layouts are hidden.
        WordEntry entry = item instanceof WordGroupItem ? ((WordGroupItem) item).wordEntry : null;
        ViewUtils.showText(titleView, entry == null ? null : entry.title);
        ViewUtils.showText(posView, entry == null ? null : entry.pos);
        // Only positions 0 and 1 of phonetics are used; any third pronunciation is never shown.
        Pronunciation first = entry == null ? null : getFromList(entry.phonetics, 0);
        Pronunciation second = entry == null ? null : getFromList(entry.phonetics, 1);
        ViewUtils.setVisible(phonetic1Layout, first != null);
        ViewUtils.setVisible(phonetic2Layout, second != null);
        // Text is set only on a visible layout, so a hidden layout keeps whatever text an earlier
        // row left in it.
        if (first != null) {
            accent1View.setText(first.accent);
            ipa1View.setText(first.getPhonetic());
        }
        if (second != null) {
            accent2View.setText(second.accent);
            ipa2View.setText(second.getPhonetic());
        }
    }
}
