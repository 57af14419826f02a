/*
 * Shows a floating gist of a word picked in a WordTextView. onWordSelected expands the panel if
 * needed. A background task then looks the word up in the current dictionary and cleans and parses
 * the entry HTML. On success, the main thread stores the result and hands it to the binding. A
 * click on the panel copies word, dictionary and result into textView and forwards the click to
 * textView's click listener, so textView must be set before the first click.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.view.WordTextView;
import com.lorrivex.sunflower.assistant.helper.ParserWordInfoFrg;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;

/**
 * The small floating gist of a word selected in the app (WordTextView's look-up): the parsed
 * entry's title, first part of speech, phonetics and first definition, from the current
 * dictionary.
 */
public class WordGistView extends BaseFloatyView {

    public FloatingWordBinding binding;
    public String word;
    public MdxDictionary dictionary;
    public DictionaryResult result;
    /** The text view whose selected word the gist shows; its click listener takes the gist's clicks. */
    public WordTextView textView;

    public WordGistView(Context context) {
        super(context, null, 0, 0);
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_word_gist, this, true);
        initFloaty();
        binding.phonetic1Layout.setOnClickListener(this);
        binding.phonetic2Layout.setOnClickListener(this);
    }

    @Override
    public void onPanelClick(View v) {
        textView.word = word;
        textView.popup = this;
        textView.wordData = dictionary;
        textView.wordDetail = result;
        textView.clickListener.onClick(v);
    }

    public void dismiss() {
        FloatingManager.peekInstance().removeFloatingView(this);
    }

    @Override
    public void onWordSelected(String word) {
        this.word = word;
        if (!isExpanded()) {
            expand(FloatingManager.peekInstance());
        }
        AsyncTaskUtils.execute(new TaskCallback<DictionaryResult>() {
            @Override
            public DictionaryResult call() throws Exception {
                // This field is written on the worker thread, and onPanelClick later reads it on
                // the main thread.
                dictionary = DictApplication.getInstance().getCurrentDictionary();
                DictionaryResult result = new DictionaryResult();
                // A missing dictionary or a word that is not found (negative index) leaves an
                // empty result instead of failing.
                int index = dictionary == null ? -1 : dictionary.findWordIndex(word);
                if (index >= 0) {
                    HtmlCleaner cleaner = new HtmlCleaner(DefaultTagProvider.INSTANCE, new CleanerProperties());
                    result = ParserWordInfoFrg.chooseParser(dictionary).parse(cleaner.clean(dictionary.getEntryHtml(index)));
                }
                // With no parsed title, the gist shows the selected word itself; for example, a
                // miss on "colour" still shows "colour".
                if (StringUtils.isEmpty(result.title)) {
                    result.title = word;
                }
                return result;
            }

            @Override
            public void onSuccess(DictionaryResult entry) {
                // Stored so that onPanelClick can pass this same result to textView.
                result = entry;
                binding.setEntry(entry);
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup only shows the message; result and the binding keep the previous
                // word's data, although word already holds the new word.
                ToastUtils.show(getContext(), e.getMessage());
            }
        });
    }
}
