/*
 * Shows one dictionary entry as a flat list and lets the user step between entries, play audio,
 * keep favourites, mark examples and send cards to Anki. loadDictionary is the central path: in
 * the background it reads the stored cards, records and favourite for the current word, opens a
 * dictionary, reads the entry's HTML, cleans it with HtmlCleaner and parses it with a parser that
 * chooseParser picks by dictionary name. The result is then flattened into word groups, definition
 * headers and examples in the adapter. Click handlers share the fields word, dictFile, dictResult
 * and currentIndex, so most actions need a finished load first.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.ui.BaseEnjoyListFragment;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.AnkiApiSettings;
import app.binding.AnkiCardConfig;
import app.binding.AnkiCard;
import app.binding.AsyncTaskUtils;
import app.binding.BaseItem;
import app.binding.CambridgeParser;
import app.binding.CollinsParser;
import app.binding.DefinitionEntry;
import app.binding.DefinitionHeaderItem;
import app.binding.DetailItem;
import app.binding.DictEntry;
import app.binding.MdxDictionary;
import app.binding.DictHtmlUtils;
import app.binding.DictionaryParser;
import app.binding.DictionaryResult;
import app.binding.ExampleEntry;
import app.binding.ExampleItem;
import app.binding.FavoriteWord;
import app.binding.FrgParserWordBinding;
import app.binding.HeaderFooterAdapter;
import app.binding.ItemClickHandler;
import app.binding.JsonUtils;
import app.binding.LdoceParser;
import app.binding.NoteInfo;
import app.binding.Pronunciation;
import app.binding.RecordEntry;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.ToastUtils;
import app.binding.VoidTaskCallback;
import app.binding.WordEntry;
import app.binding.WordGroupItem;

public class ParserWordInfoFrg   extends BaseEnjoyListFragment<BaseItem> implements ItemClickHandler<BaseItem>, View.OnClickListener {

    /**
     * Inflated in onCreateView; onViewCreated reads its views, so it must run first.
     */
    public FrgParserWordBinding binding;
    /**
     * Current headword. It drives every load and is changed by paging, by the activity in
     * onResume, and by tapping a parent link.
     */
    public String word;
    /**
     * Null means the current word is not a favourite; updateFavourIcon shows its state.
     */
    public FavoriteWord favouriteWord;
    public ImageView favourImage;
    /**
     * Optional dictionary picked by the caller; when null, loads use the application's current
     * dictionary.
     */
    public   DictEntry dictEntry;
    /**
     * English example sentences already saved as cards for the current word; addExample uses it to
     * set each example's favourite flag.
     */
    public  List<String> entryWords ;
    /**
     * Records for the current word keyed by example sentence; holds the marked level shown on each
     * example.
     */
    public  Map<String, RecordEntry> recordMap ;
    public  DictionaryResult dictResult  ;
    public AnkiApiSettings ankiSettings;
    /**
     * Set inside each load's background step, so it is only valid after a load has run.
     */
    public MdxDictionary dictFile;
    public boolean hideAnki = false;
    /**
     * Position of the current word in dictFile. It stays -1 until a load finds the word, and each
     * load sets it again.
     */
    public int currentIndex = -1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Paging first moves the index one step and checks bounds: at index 0 previous shows the
        // failure toast, and with 6 entries next from index 5 fails because 6 >= 6.
        if (id == R.id.iv_previous || id == R.id.iv_next) {
            if (id == R.id.iv_previous) {
                if (currentIndex - 1 < 0) {
                    ToastUtils.showToast(getSafeContext(), R.string.dict_word_next_failure);
                    return;
                }
                currentIndex--;
            } else {
                if (currentIndex + 1 >= dictFile.getEntryCount()) {
                    ToastUtils.showToast(getSafeContext(), R.string.dict_word_next_failure);
                    return;
                }
                currentIndex++;
            }

            showLoading();
            AsyncTaskUtils.execute(new TaskCallback<String>() {
                @Override
                public String call() throws Exception {
                    // Skip entries that repeat the current word, moving in the chosen direction
                    String key = dictFile.getWordAt(currentIndex);
                    // Example: at index 10, next moves to 11; if entries 11 and 12 hold the
                    // current word again and 13 does not, the loop stops at 13 and returns that
                    // key. If it runs off either end, the last key read, still equal to the word,
                    // is returned.
                    while (StringUtils.equalsSafe(word, key)) {
                        if (id == R.id.iv_previous) {
                            currentIndex--;
                        } else {
                            currentIndex++;
                        }
                        if (currentIndex < 0 || currentIndex >= dictFile.getEntryCount()) {
                            break;
                        }
                        key = dictFile.getWordAt(currentIndex);
                    }
                    return key;
                }

                @Override
                public void onSuccess(String key) {
                    // The activity's word is updated too, so onResume does not treat the change as
                    // new and reload a second time; loadDictionary then recomputes currentIndex
                    // from the new word.
                    if (StringUtils.isNotEmpty(key)) {
                        ((ParserWordActivity) getActivity()).setWord(key);
                        word = key;
                        loadDictionary();
                    }
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }
            });
        } else if (id == R.id.iv_voice) {
            // This plays the entry-level pronunciation from the last loaded result, fetched from
            // the current dictionary's path. Before a load has given a result there is none.
            Pronunciation pronunciation = dictResult == null ? null : dictResult.getPronunciation();
            if (pronunciation != null) {
                DictApplication.getInstance().enqueueFetch(dictFile.getDictPath(), pronunciation.path);
            }
        } else if (id == R.id.iv_dict) {
            Intent it = new Intent(requireContext(), DictActivity.class);
            it.putExtra("title_key", dictFile.getDictName());
            it.putExtra("word", word);
            requireContext().startActivity(it);
        } else if (id == R.id.iv_favour) {
            DictApplication.getInstance().resetFirstRun();
            // A stored favourite is deleted whatever its brief, which is empty when the entry
            // holds no Chinese text or its read failed.
            if (favouriteWord != null) {
                // The delete runs on the calling thread, unlike the insert below, which runs in a
                // background task.
                AppDatabase.getDefaultDatabase().getSettingsDao().deleteWord(favouriteWord);
                favouriteWord = null;
                updateFavourIcon();
            } else {
                AsyncTaskUtils.execute(new VoidTaskCallback() {
                    @Override
                    public void call() throws Exception {
                        // The favourite is built in the background and holds the dictionary name
                        // and path alongside the word.
                        favouriteWord = new FavoriteWord();
                        favouriteWord.word = word;
                        favouriteWord.dict = dictFile.getDictName();
                        favouriteWord.path = dictFile.getDictPath();
                        try {
                            // An IOException here only leaves brief unset; the favourite is still
                            // inserted.
                            int index = dictFile.findWordIndex(word);
                            String content = dictFile.getEntryHtml(index);
                            favouriteWord.brief = DictHtmlUtils.extractChineseText(content);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        AppDatabase.getDefaultDatabase().getSettingsDao().insertWord(favouriteWord);
                    }

                    @Override
                    public void onSuccess() {
                        updateFavourIcon();
                        ToastUtils.showToast(requireContext(), getString(R.string.dict_word_fav_success, favouriteWord.word));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing was saved, so no favourite is held.
                        favouriteWord = null;
                        ToastUtils.showToast(getContext(), e.getMessage());
                    }
                });
            }
        } else if (id == R.id.iv_anki) {
            // Captures the word at tap time, so the lookup and the later addAnkiCard call use it
            // even if paging changes the field meanwhile.
            final String word = this.word;
            AsyncTaskUtils.execute(new TaskCallback<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // One card per word: an existing card is refreshed with the latest definition
                    // and dictionary, otherwise a new one is inserted.
                    AnkiCard card = AppDatabase.getDatabase(requireContext()).getEntryDao().getCardByWord(word);
                    if (card != null) {
                        card.refWord = ParserWordInfoFrg.this.word;
                        // The whole loaded result is stored as JSON, so this needs dictResult from
                        // a finished load.
                        card.define = JsonUtils.toJson(dictResult.toDetailItem());
                        card.dictName = dictFile.getDictName();
                        card.dictPath = dictFile.getDictPath();
                        AppDatabase.getDatabase(requireContext()).getEntryDao().update(card);
                    } else {
                        card = new AnkiCard();
                        card.word = ParserWordInfoFrg.this.word;
                        card.refWord = ParserWordInfoFrg.this.word;
                        card.define = JsonUtils.toJson(dictResult.toDetailItem());
                        card.dictName = dictFile.getDictName();
                        card.dictPath = dictFile.getDictPath();
                        AppDatabase.getDatabase(requireContext()).getEntryDao().insert(card);
                    }
                    return true;
                }

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        // Uri.encode escapes the word for the link, for example "look up" becomes
                        // "look%20up".
                        addAnkiCard(word, "onedict://anki/back_card?word=" + Uri.encode(word));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast(requireContext(), e.getMessage());
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here; a missing word argument leaves word null until onResume
        // reads it from the activity.
        dictEntry = (DictEntry) getArgument("model_key");
        word = (String) getArgument("word");
        // Boolean.TRUE.equals turns a missing or null argument into false, so the Anki controls
        // stay visible by default.
        hideAnki = Boolean.TRUE.equals(getArgumentOf(Boolean.class, "boolean_key"));
        ankiSettings = new AnkiApiSettings(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_parser_word, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 is the request made for the Anki database permission in onItemClick. The denied
        // toast shows unless this is request 100 with its first permission granted.
        if (requestCode != 100 || grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showToast(requireContext(), R.string.permission_denied);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);

        // Kept separately because updateFavourIcon runs from load and click callbacks and sets its
        // image.
        favourImage = binding.ivFavour;
        binding.ivPrevious.setOnClickListener(this);
        binding.ivFavour.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.ivVoice.setOnClickListener(this);
        binding.ivDict.setOnClickListener(this);
        binding.ivAnki.setOnClickListener(this);
        if (hideAnki) {
            binding.ankiContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The activity holds the shared word; when it differs, this fragment adopts it and
        // reloads, but only once the base class's viewReady flag is set.
        if (activity instanceof ParserWordActivity) {
            String w = ((ParserWordActivity) activity).getWord();
            if (!StringUtils.equalsSafe(w, word)) {
                word = w;
                if (viewReady) {
                    loadDictionary();
                }
            }
        }
    }

    /**
     * Adds a single two-field note, the word and a reference link, tagged with the configured
     * tags. It returns true when a note was added or one already exists, and false when the deck,
     * model or field list is missing or nothing was added.
     */
    public final boolean addAnkiCard(String word,
                                String reference) {
        Long deckId = ensureDeck();
        Long modelId = ensureModel();

        if (deckId == null || modelId == null) {
            ToastUtils.showToast(requireContext(), R.string.card_add_fail);
            return false;
        }
        // A null field list for the model is treated as a failure before any note is built.
        if (ankiSettings.getApi().getModelFieldNames(modelId) == null) {
            ToastUtils.showToast(requireContext(), R.string.card_add_fail);
            return false;
        }
        LinkedList<String[]> notes = new LinkedList<>();
        LinkedList<Set<String>> tags = new LinkedList<>();
        String[] fields = {word, reference};
        tags.add(AnkiCardConfig.TAGS);
        notes.add(fields);
        // The duplicate check takes the first field of each note; with one note this is a list
        // holding just the word.
        List<String> fieldList = new ArrayList<>(notes.size());
        for (String[] note : notes) {
            fieldList.add(note[0]);
        }

        // An existing note for this word counts as already added
        SparseArray<List<NoteInfo>> duplicates = ankiSettings.getApi().findDuplicates(modelId, fieldList);
        if (duplicates != null && duplicates.size() > 0) {
            ToastUtils.showToast(requireContext(), getString(R.string.n_items_added, 1));
            return true;
        }
        // addNotes returns how many notes it added; zero is reported as a failure.
        int cnt = ankiSettings.getApi().addNotes(modelId, deckId, notes, tags);
        if (cnt != 0) {
            ToastUtils.showToast(requireContext(), getString(R.string.n_items_added, cnt));
            return true;
        } else {
            ToastUtils.showToast(requireContext(), R.string.card_add_fail);
            return false;
        }
    }

    public final Long ensureDeck() {
        // The deck id is cached in settings under a fixed name and created through the API only
        // when no id is stored, so later calls reuse it.
        Long deckId = ankiSettings.getDeckId("OneDict");

        if (deckId == null) {
            deckId = ankiSettings.getApi().addDeck("OneDict");
            ankiSettings.putDeckId("OneDict", deckId);
        }

        return deckId;
    }

    public final Long ensureModel() {
        // Models are looked up by name and field count, so a stored model with a different number
        // of fields is not reused and a new one is created.
        Long modelId = ankiSettings.getModelId("Basic", AnkiCardConfig.FIELDS.length);

        if (modelId == null) {
            // The new model uses the card config's fields, card names and templates, a stylesheet
            // with centred 24px text and two font files, and the deck from ensureDeck, which is
            // already cached when addAnkiCard called ensureDeck first.
            modelId = ankiSettings.getApi().addModel("Basic",
                    AnkiCardConfig.FIELDS,
                    AnkiCardConfig.CARD_NAMES,
                    AnkiCardConfig.QUESTION_TEMPLATES,
                    AnkiCardConfig.ANSWER_TEMPLATES,
                    ".card {\n font-family: NotoSansJP;\n font-size: 24px;\n text-align: center;\n color: black;\n background-color: white;\n word-wrap: break-word;\n}\n@font-face { font-family: \"NotoSansJP\"; src: url('_NotoSansJP-Regular.otf'); }\n@font-face { font-family: \"NotoSansJP\"; src: url('_NotoSansJP-Bold.otf'); font-weight: bold; }\n\n.big { font-size: 48px; }\n.small { font-size: 18px;}\n",
                    ensureDeck(),
                    null);
            ankiSettings.putModelId("Basic", modelId);
        }

        return modelId;
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(true);
        // A plain anonymous subclass of HeaderFooterAdapter; its item clicks come back to
        // onItemClick through setClickHandler.
        this.adapter = new HeaderFooterAdapter<BaseItem>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setClickHandler(this);
    }

    @Override
    public void onItemClick(View v, BaseItem item) {
        int id = v.getId();
        // Example rows offer audio, a card and a marked level. The UK and US buttons play the
        // first and second phonetic of the example, so the entry needs that many phonetics.
        if (item instanceof ExampleItem) {
            ExampleItem exampleItem = (ExampleItem) item;
            if (v.getId() == R.id.iv_eg_uk) {
                DictApplication.getInstance().enqueueFetch(dictFile.getDictPath(), exampleItem.entry.phonetics.get(0).path);
            } else if (v.getId() == R.id.iv_eg_us) {
                DictApplication.getInstance().enqueueFetch(dictFile.getDictPath(), exampleItem.entry.phonetics.get(1).path);
            } else if (v.getId() == R.id.add_to_anki) {
                // The Anki permission is asked for first; the tap is dropped, and the result is
                // handled in onRequestPermissionsResult.
                if (ankiSettings.shouldRequestPermission()) {
                    requestPermissions(new String[]{"com.ichi2.anki.permission.READ_WRITE_DATABASE"}, 100);
                    return;
                }
                String en = exampleItem.entry.en;
                String cn = exampleItem.entry.cn;
                // A card needs both the English sentence and its translation.
                if (TextUtils.isEmpty(en) || TextUtils.isEmpty(cn)) {
                    ToastUtils.showToast(requireContext(), R.string.card_add_content_is_empty);
                    return;
                }
                // Here the card is keyed by the example sentence, not the headword; refWord links
                // it back to the headword, which is what entryWords later looks up.
                final String word = exampleItem.entry.en;
                AsyncTaskUtils.execute(new TaskCallback<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        AnkiCard card = AppDatabase.getDatabase(requireContext()).getEntryDao().getCardByWord(word);
                        final boolean find;
                        if (card != null) {
                            find = true;
                        } else {
                            find = false;
                            card = new AnkiCard();
                            card.word = word;
                        }
                        card.refWord = ParserWordInfoFrg.this.word;

                        DetailItem item = new DetailItem();
                        DefinitionEntry definitionEntry = exampleItem.definition;
                        // The card's title is the definition's title, or the word entry's title
                        // when that is empty.
                        if (!StringUtils.isEmpty(definitionEntry.title)) {
                            item.title = exampleItem.definition.title;
                        } else {
                            item.title = exampleItem.wordEntry.title;
                        }
                        item.dfn = definitionEntry;

                        WordEntry wordEntry = exampleItem.wordEntry;
                        // UK and US audio come from the first and second phonetics and are set
                        // only when present, so entries with zero or one phonetic still work.
                        if (wordEntry.phonetics.size() > 0) {
                            item.uk = wordEntry.phonetics.get(0);
                            if (wordEntry.phonetics.size() > 1) {
                                item.us = wordEntry.phonetics.get(1);
                            }
                        }
                        item.eg = new ExampleEntry();
                        item.eg.title = exampleItem.entry.title;
                        item.eg.en = exampleItem.entry.en;
                        item.eg.cn = exampleItem.entry.cn;
                        if (exampleItem.entry.phonetics.size() > 0) {
                            item.egUk = exampleItem.entry.phonetics.get(0);
                            if (exampleItem.entry.phonetics.size() > 1) {
                                item.egUs = exampleItem.entry.phonetics.get(1);
                            }
                        }
                        card.define = JsonUtils.toJson(item);
                        card.dictName = dictFile.getDictName();
                        card.dictPath = dictFile.getDictPath();

                        if (find) {
                            AppDatabase.getDatabase(requireContext()).getEntryDao().update(card);
                        } else {
                            AppDatabase.getDatabase(requireContext()).getEntryDao().insert(card);
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            addAnkiCard(word, "onedict://anki/back_card?word=" + Uri.encode(word));
                            // Marks the example at once; a reload gets the same state from
                            // entryWords.
                            exampleItem.favourite.set(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(requireContext(), e.getMessage());
                    }
                });
            } else if (v.getId() == R.id.add_to_excellent) {
                AsyncTaskUtils.execute(new TaskCallback<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // Records are keyed by the example sentence and tied to the current
                        // headword through record.word.
                        RecordEntry record = AppDatabase.getDatabase(requireContext()).getRecordDao().findRecord(exampleItem.entry.en);
                        final boolean find;
                        if (record != null) {
                            find = true;
                        } else {
                            find = false;
                            record = new RecordEntry();
                            record.key = exampleItem.entry.en;
                        }
                        record.word = word;

                        // Unlike the card path, the record stores the whole loaded result plus
                        // this example.
                        DetailItem item = dictResult.toDetailItem();
                        item.eg = new ExampleEntry();
                        item.eg.title = exampleItem.entry.title;
                        item.eg.en = exampleItem.entry.en;
                        item.eg.cn = exampleItem.entry.cn;
                        if (exampleItem.entry.phonetics.size() > 0) {
                            item.egUk = exampleItem.entry.phonetics.get(0);
                            if (exampleItem.entry.phonetics.size() > 1) {
                                item.egUs = exampleItem.entry.phonetics.get(1);
                            }
                        }
                        record.detailJson = JsonUtils.toJson(item);
                        record.dictName = dictFile.getDictName();
                        record.dictPath = dictFile.getDictPath();
                        // Toggle between marked (1) and unmarked (0)
                        record.level = record.level == 1 ? 0 : 1;
                        if (find) {
                            AppDatabase.getDatabase(requireContext()).getRecordDao().updateRecord(record);
                        } else {
                            AppDatabase.getDatabase(requireContext()).getRecordDao().insertRecord(record);
                        }
                        // Updating the shared map keeps the shown level right when the list is
                        // rebuilt without reloading records.
                        recordMap.put(record.key, record);
                        return record.level;
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        exampleItem.excellentLevel.set(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(requireContext(), e.getMessage());
                    }
                });
            }
        } else if (!(item instanceof DefinitionHeaderItem) && item instanceof WordGroupItem) {
            final WordGroupItem items = (WordGroupItem) item;
            if (id == R.id.tv_accent_1 || id == R.id.tv_ipa_1) {
                DictApplication.getInstance().enqueueFetch(dictFile.getDictPath(), items.wordEntry.phonetics.get(0).path);
            } else if (id == R.id.tv_accent_2 || id == R.id.tv_ipa_2) {
                DictApplication.getInstance().enqueueFetch(dictFile.getDictPath(), items.wordEntry.phonetics.get(1).path);
            } else {
                // Any other tap on the first group follows the parent entry, but only when the
                // result has both a parent word and a parent link.
                if (items.isFirst
                        && StringUtils.isNotEmpty(dictResult.parent)
                        && StringUtils.isNotEmpty(dictResult.parentUri)) {
                    word = dictResult.parent;
                    loadDictionary();
                }
            }
        }
    }

    public void updateFavourIcon() {
        if (favouriteWord != null) {
            // Relies on favourImage, so it can only run after onViewCreated.
            favourImage.setImageResource(R.drawable.ic_favoured);
        } else {
            favourImage.setImageResource(R.drawable.ic_favour);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads the current word from scratch.
        loadDictionary();
    }

    @Override
    public void onLoadFailed(int code) {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Runs call in the background and then onSuccess with its result; onError does nothing, so a
     * failed load leaves the list and fields as they were.
     */
    public void loadDictionary() {
        AsyncTaskUtils.execute(new TaskCallback<DictionaryResult>() {
            private void addExample(WordEntry wordEntry, DefinitionEntry definitionEntry, ExampleEntry exampleEntry) {
                ExampleItem item = new ExampleItem(exampleEntry);
                item.wordEntry = wordEntry;
                item.definition = definitionEntry;
                // An example counts as favourite when its English text is among the sentences
                // already carded for this word.
                item.favourite.set(entryWords.contains(exampleEntry.en));

                RecordEntry record = recordMap.get(exampleEntry.en);
                if (record != null) {
                    item.excellentLevel.set(record.level);
                }
                // Items are added with false, and onSuccess calls notifyDataSetChanged once after
                // all of them.
                adapter.addItem(item, false);
            }

            // Each definition header is followed directly by its examples, so the flat list keeps
            // the word, definition, example nesting in order.
            private void addDefinition(WordEntry wordEntry, DefinitionEntry definitionEntry) {
                DefinitionHeaderItem item = new DefinitionHeaderItem(definitionEntry);
                adapter.addItem(item, false);
                if (definitionEntry.examples != null) {
                    definitionEntry.examples.forEach(example -> addExample(wordEntry, definitionEntry, example));
                }
            }

            private void addWord(WordEntry wordEntry) {
                // Only the first item added after the clear gets isFirst true, which onItemClick
                // uses to decide whether a tap follows the parent entry.
                WordGroupItem item = new WordGroupItem(wordEntry, adapter.getDataCount() == 0);
                adapter.addItem(item, false);
                if (wordEntry.defines != null) {
                    wordEntry.defines.forEach(defineEntry -> addDefinition(wordEntry, defineEntry));
                }
            }

            @Override
            public void onSuccess(DictionaryResult result) {
                // The result is kept even when null, so the voice, card and record actions see the
                // latest load.
                dictResult = result;
                adapter.clear();
                if (result != null) {
                    // A result without a title takes the looked-up word as its title.
                    if (StringUtils.isEmpty(result.title)) {
                        result.title = word;
                    }
                    if (result.posList != null && result.posList.size() > 0) {
                        result.posList.forEach(wordEntry -> addWord(wordEntry));
                    } else {
                        // No parts of speech: point to the parent entry instead
                        if (StringUtils.isNotEmpty(dictResult.parent)) {
                            WordEntry wordEntry = new WordEntry();
                            wordEntry.title = dictResult.title;
                            wordEntry.pos = "See " + dictResult.parent;
                            // This single group is also first in the list, so tapping it follows
                            // the parent link.
                            WordGroupItem item = new WordGroupItem(wordEntry, adapter.getDataCount() == 0);
                            adapter.addItem(item, false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                updateFavourIcon();
            }

            @Override
            public DictionaryResult call() throws Exception {
                // The stored lists and favourite are read for the word before the dictionary is
                // opened, so addExample can use them while building rows.
                entryWords = AppDatabase.getDefaultDatabase().getEntryDao().findWordsByRefWord(word);
                recordMap = AppDatabase.getDefaultDatabase().getRecordDao().findRecordMap(word);
                favouriteWord = AppDatabase.getDefaultDatabase().getSettingsDao().findByWord(word);
                if (dictEntry != null) {
                    dictFile = DictApplication.getInstance().getDictionary(dictEntry.dictFile);
                } else {
                    dictFile = DictApplication.getInstance().getCurrentDictionary();
                }
                // On an IOException the HTML stays empty, so an empty page is parsed rather than
                // the load failing.
                String htmlText = "";
                try {
                    // Sets the index used by previous and next paging from the word's position in
                    // this dictionary.
                    currentIndex = dictFile.findWordIndex(word);
                    htmlText = dictFile.getEntryHtml(currentIndex);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // HtmlCleaner turns the entry's HTML into a tree of tag nodes, and the parser
                // reads that tree.
                HtmlCleaner cleaner = new HtmlCleaner(DefaultTagProvider.INSTANCE, new CleanerProperties());
                TagNode root = cleaner.clean(htmlText);
                DictionaryParser parser = chooseParser(dictFile);
                return parser.parse(root);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The parser is chosen by dictionary name without its extension. Two names map to
     * LdoceParser, and names that match nothing use the base DictionaryParser.
     */
    public static DictionaryParser chooseParser(MdxDictionary dictFile) {
        DictionaryParser parser;
        // The case-insensitive pattern strips a trailing extension, so "Name.MDX" and "Name.mdx"
        // both become "Name" before the comparisons.
        String dictName = dictFile.getDictName().replaceFirst("(?i)\\.mdx$", "");
        if (StringUtils.equals(dictName, "Cambridge")) {
            parser = new CambridgeParser();
        } else if (StringUtils.equals(dictName, "牛津")) {
            parser = new DictionaryParser();
        } else if (StringUtils.equals(dictName, "Collins")) {
            parser = new CollinsParser();
        } else if (StringUtils.equals(dictName, "LDOCE")) {
            parser = new LdoceParser();
        } else if (StringUtils.equals(dictName, "朗文")) {
            parser = new LdoceParser();
        } else {
            // Any other name falls back to the base parser.
            parser = new DictionaryParser();
        }
        return parser;
    }
}
