/*
 * Exposes the parsed word page's controls: a favourite image, five text views for previous, next,
 * voice, dictionary and Anki, and the Anki container. They are read as view(1) to view(7), in the
 * order of the ids given to super.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of frg_parser_word (a parsed word page). */
public class FrgParserWordBinding extends PlainBinding {

    public final ImageView ivFavour;
    public final TextView ivPrevious;
    public final TextView ivNext;
    public final TextView ivVoice;
    public final TextView ivDict;
    public final TextView ivAnki;
    public final View ankiContainer;

    public FrgParserWordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.iv_favour, R.id.iv_previous, R.id.iv_next, R.id.iv_voice, R.id.iv_dict, R.id.iv_anki, R.id.anki_container});
        ivFavour = view(1);
        ivPrevious = view(2);
        ivNext = view(3);
        ivVoice = view(4);
        ivDict = view(5);
        ivAnki = view(6);
        ankiContainer = view(7);
    }
}
