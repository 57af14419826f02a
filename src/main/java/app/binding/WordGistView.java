package app.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;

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

    public WordGistView(Context context) {
        super(context, null, 0, 0);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_word_gist, this, true);
        initFloaty();
        binding.phonetic1Layout.setOnClickListener(this);
        binding.phonetic2Layout.setOnClickListener(this);
    }

    @Override
    public void onPanelClick(View v) {
        if (v.getId() == R.id.tv_word) {
            // The full word page, which reads the word under the "word" key.
            Bundle bundle = new Bundle();
            bundle.putString("word", word);
            ActivityNavigator.start(getContext(), ParserWordActivity.class, bundle);
            FloatingManager.peekInstance().removeFloatingView(this);
        } else if (v == binding.phonetic1Layout) {
            play(0);
        } else if (v == binding.phonetic2Layout) {
            play(1);
        }
    }

    /**
     * Index 0 is the first part of speech's UK phonetic and 1 the US one.
     */
    public void play(int index) {
        if (result != null && result.posList.size() > 0
                && result.posList.get(0).phonetics.size() > index) {
            DictApplication.getInstance().enqueueFetch(dictionary.getDictPath(),
                    result.posList.get(0).phonetics.get(index).path);
        }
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
                dictionary = DictApplication.getInstance().getCurrentDictionary();
                DictionaryResult result = new DictionaryResult();
                int index = dictionary == null ? -1 : dictionary.findWordIndex(word);
                if (index >= 0) {
                    HtmlCleaner cleaner = new HtmlCleaner(DefaultTagProvider.INSTANCE, new CleanerProperties());
                    result = new DictionaryParser().parse(cleaner.clean(dictionary.getEntryHtml(index)));
                }
                if (StringUtils.isEmpty(result.title)) {
                    result.title = word;
                }
                return result;
            }

            @Override
            public void onSuccess(DictionaryResult entry) {
                result = entry;
                binding.setEntry(entry);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(getContext(), e.getMessage());
            }
        });
    }
}
