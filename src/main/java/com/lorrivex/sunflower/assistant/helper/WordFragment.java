/*
 * Shows one dictionary word in a WebView and handles its row of icons. The arguments give a
 * dictionary entry and a word, and on lazy load the word is looked up in that entry's file through
 * loadWord. The favourite icon toggles a saved record: it deletes the held record, or it builds a
 * new one and inserts it in the background. onWordLoaded then redraws the icon from whether a
 * record is held. Other icons open the entry in DictHtmlActivity, move through WebView history,
 * export the view as an image or play the first sound link.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;

import app.binding.AsyncTaskUtils;
import app.binding.DictEntry;
import app.binding.DictHtmlUtils;
import app.binding.FavoriteWord;
import app.binding.TaskCallback;
import app.binding.VoidTaskCallback;
import app.binding.ThemeManager;
import app.binding.ToastUtils;

import org.htmlcleaner.CleanerProperties;

public class WordFragment extends BaseWordFragment {
    public DictEntry model;
    public String word;
    public ImageView favourIcon;

    @Override // android.view.View.OnClickListener
    @SuppressLint("DirectSystemCurrentTimeMillisUsage")
    public void onClick(View v) {
        // Every branch returns, so the position of the default case has no effect; unknown ids do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_anki:
                Intent intent = new Intent(getContext(), DictHtmlActivity.class);
                // The entry and the word go under the same keys this fragment reads its own
                // arguments with.
                intent.putExtra("model_key", this.model);
                intent.putExtra("word", this.word);
                startActivity(intent);
                return;
            case R.id.iv_favour:
                // This runs on every favourite tap, before the delete or add path is chosen.
                DictApplication.getInstance().resetFirstRun();
                // A held record, whatever its brief, is deleted on the UI thread and the icon
                // reset; otherwise a new record is built and inserted in the background.
                if (this.wordRecord != null) {
                    AppDatabase.getDefaultDatabase().getSettingsDao().deleteWord(this.wordRecord);
                    this.wordRecord = null;
                    onWordLoaded();
                    return;
                }
                AsyncTaskUtils.execute(new VoidTaskCallback() {

                    @Override
                    public void doInBackground() throws Exception {
                        // The brief is Chinese text taken from the loaded HTML, empty when it has
                        // none; the record saved here is deleted on the next tap.
                        WordFragment.this.wordRecord = new FavoriteWord();
                        // The field is assigned before insertWord runs, so if the insert fails it
                        // stays set until onError clears it.
                        WordFragment.this.wordRecord.word = WordFragment.this.word;
                        WordFragment.this.wordRecord.dict = WordFragment.this.model.dictName;
                        WordFragment.this.wordRecord.path = WordFragment.this.model.dictFile;
                        WordFragment.this.wordRecord.brief = DictHtmlUtils.extractChineseText(WordFragment.this.wordHtml);
                        AppDatabase.getDefaultDatabase().getSettingsDao().insertWord(WordFragment.this.wordRecord);
                    }

                    @Override
                    public void onSuccess() {
                        WordFragment.this.onWordLoaded();
                        // The success toast formats dict_word_fav_success with the word of the
                        // saved record.
                        ToastUtils.show(WordFragment.this.requireContext(), WordFragment.this.getString(R.string.dict_word_fav_success, WordFragment.this.wordRecord.word));
                    }

                    @Override
                    public void onError(Throwable ioe) {
                        // Nothing was saved, so no record is held.
                        WordFragment.this.wordRecord = null;
                        ToastUtils.show(WordFragment.this.getContext(), ioe.getMessage());
                    }
                });
                return;
            case R.id.iv_left:
                // Left and right move through the WebView's own history, not between words.
                this.webView.goBack();
                return;
            case R.id.iv_right:
                this.webView.goForward();
                return;
            case R.id.iv_share:
                exportWebViewAsImage(this.word);
                return;
            default:
                return;
            case R.id.iv_voice:
                playFirstSoundLink(this.sourceUrl, this.dictionary, this.webView);
                return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true);
        // Options object is built but not kept
        CleanerProperties options = new CleanerProperties();
        options.setOmitXmlDeclaration(true);
        options.setOmitHtmlEnvelope(true);
        options.setTransSpecialEntitiesToNCR(false);
        // Either argument may be missing; openDictFile skips loading when model is null.
        this.model = (DictEntry) getArgument("model_key");
        this.word = (String) getArgument("word");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_word_info, container, false);
        this.webView = (WebView) view.findViewById(R.id.web_view);
        // Force dark is set only where the WebView supports it: theme mode 1 turns it off and
        // every other mode turns it on.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (ThemeManager.getThemeMode() != 1) {
                WebSettingsCompat.setForceDark(this.webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            } else {
                WebSettingsCompat.setForceDark(this.webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            }
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.favourIcon = (ImageView) view.findViewById(R.id.iv_favour);
        // This fragment is the single listener for all six icons, and onClick tells them apart by
        // view id.
        this.favourIcon.setOnClickListener(this);
        view.findViewById(R.id.iv_anki).setOnClickListener(this);
        view.findViewById(R.id.iv_left).setOnClickListener(this);
        view.findViewById(R.id.iv_right).setOnClickListener(this);
        view.findViewById(R.id.iv_voice).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        setupWebView();
    }

    @Override // com.lorrivex.sunflower.assistant.helper.BaseWordFragment
    public void onWordLoaded() {
        // A held record means the word is saved, so the filled icon is shown; otherwise the empty
        // one is shown.
        if (this.wordRecord != null) {
            this.favourIcon.setImageResource(R.drawable.ic_favoured);
        } else {
            this.favourIcon.setImageResource(R.drawable.ic_favour);
        }
    }

    public void openDictFile() {
        DictEntry dictEntry = this.model;
        if (dictEntry != null) {
            loadWord(dictEntry.dictFile, this.word);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override // com.extstars.android.support.library.WeLazyFragment
    public void onLazyLoad() {
        // The dictionary lookup is deferred to the lazy-load callback instead of view creation.
        openDictFile();
    }
}
