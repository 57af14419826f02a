/*
 * Fills a recite-word row from the WordFreqEntry of a WordItem. It shows the display form, falling
 * back to the raw entry when that form is null or empty, and a recitation count with an optional
 * short date. The whole row is the only tap target.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

import java.text.DateFormat;

import app.shared.WordItem;

/** Binding of rv_iv_recite_word_info (a recite word row): the word, its recitations and last date, a tap. */
public class ReciteWordInfoBinding extends PlainBinding {
    public final TextView wordText;
    public final TextView timesText;

    public ReciteWordInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_word, R.id.tv_times}, 18, 12);
        wordText = view(1);
        timesText = view(2);
        clickable();
    }

    @Override
    protected void onBind(Object row) {
        if (row != null) {
            // The cast expects the bound item to be a WordItem.
            WordFreqEntry entry = ((WordItem) row).wordEntry;
            wordText.setText(entry.disp == null || entry.disp.isEmpty() ? entry.entry : entry.disp);
            // For example, times 3 with no date shows "×3"; with a date it adds two spaces and the
            // locale's short date; times 0 shows nothing.
            timesText.setText(entry.times == 0 ? "" : entry.date == null ? "×" + entry.times
                    : "×" + entry.times + "  " + DateFormat.getDateInstance(DateFormat.SHORT).format(entry.date));
        }
    }
}
