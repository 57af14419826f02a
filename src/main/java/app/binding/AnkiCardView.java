/*
 * Floating window that shows a saved card for a word. When a word is selected, it expands, looks
 * the card up in the database on a background thread and binds the details parsed from the card's
 * define JSON. A click on the word opens the full word screen and collapses the window. Clicks on
 * the header, footer, cover and icon views queue the matching pronunciation of the bound details
 * for fetching. card and item are set together on the main thread and read by those clicks.
 */
package app.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;

/**
 * The back of an Anki card, opened from the card's link: the saved card of the word with the
 * details stored in its define column (phonetics, definition and example).
 */
public class AnkiCardView extends BaseFloatyView {

    public WordDetailBinding binding;
    public TextView titleView;
    public AnkiCard card;
    public DetailItem item;

    public AnkiCardView(Context context) {
        super(context, null, 0, 0);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_anki_back_card, this, true);
        // initFloaty looks up the ball, the panel and the buttons, so it must follow the inflate
        // that adds them under this view.
        initFloaty();
        titleView = findViewById(R.id.tv_title);
        // These four views send their clicks to onClick, which passes them on to onPanelClick.
        binding.headerLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        binding.coverImage.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
    }

    @Override
    public void onPanelClick(View v) {
        if (v.getId() == R.id.tv_word) {
            // An example's card opens its headword (ref_word), a word's card the word itself.
            if (card != null) {
                Bundle bundle = new Bundle();
                bundle.putString("word", StringUtils.isEmpty(card.refWord) ? card.word : card.refWord);
                ActivityNavigator.start(getContext(), ParserWordActivity.class, bundle);
                collapse(FloatingManager.peekInstance());
            }
        } else if (item != null) {
            if (v == binding.headerLayout) {
                play(item.uk);
            } else if (v == binding.footerLayout) {
                play(item.us);
            } else if (v == binding.coverImage) {
                play(item.egUk);
            } else if (v == binding.iconImage) {
                play(item.egUs);
            }
        }
    }

    public void play(Pronunciation pronunciation) {
        if (pronunciation != null) {
            // Queues the pronunciation's path for fetching from the card's dictionary path.
            DictApplication.getInstance().enqueueFetch(card.dictPath, pronunciation.path);
        }
    }

    @Override
    public void onWordSelected(String word) {
        titleView.setText(word);
        // Only a collapsed window is expanded; the title already shows the word while the lookup
        // runs.
        if (!isExpanded()) {
            expand(FloatingManager.peekInstance());
        }
        AsyncTaskUtils.execute(new TaskCallback<AnkiCard>() {
            @Override
            public AnkiCard call() throws Exception {
                return AppDatabase.getDefaultDatabase().getEntryDao().getCardByWord(word);
            }

            @Override
            public void onSuccess(AnkiCard found) {
                card = found;
                // A card saved from an HTML page has no details, only the word.
                item = found == null || StringUtils.isEmpty(found.define)
                        ? new DetailItem() : JsonUtils.fromJson(found.define, DetailItem.class);
                // Details without a title fall back to the selected word; for example, a card with
                // an empty define gives a blank item titled with the word.
                if (StringUtils.isEmpty(item.title)) {
                    item.title = word;
                }
                binding.setItem(item);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(getContext(), e.getMessage());
            }
        });
    }
}
