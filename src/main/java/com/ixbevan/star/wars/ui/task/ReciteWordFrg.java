/*
 * Shows the word-frequency list, either as a scrolling list or as swipeable cards with one detail
 * page per word. search, reload and the tag filter all go through loadWords. loadWords queries the
 * word-frequency table on a background task, and its onSuccess refills both the list adapter and
 * the card pager from the same result. Opening a word in either view raises its view count and
 * stamps the current time. Both views share progressIndex, the furthest position reached, which is
 * saved in Prefs and restored as the starting position after each load.
 */
package com.ixbevan.star.wars.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;
import com.lorrivex.sunflower.assistant.helper.ParserWordInfoFrg;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyListFragment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.binding.CachedFragmentPagerAdapter;
import app.binding.DictEntry;
import app.binding.FavoriteWord;
import app.binding.StyledDialog;
import app.binding.SpaceItemDecoration;
import app.binding.FragReciteWordListBinding;
import app.binding.HeaderFooterAdapter;
import app.binding.ItemClickHandler;
import app.binding.Prefs;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.binding.TagData;
import app.binding.TaskCallback;
import app.binding.WordFreqEntry;
import app.shared.WordItem;
import app.binding.WordFreq;
import app.binding.AsyncTaskUtils;

/**
 * Gets the list adapter, refresh layout and paging fields from BaseEnjoyListFragment; the
 * ViewPager and its adapter are managed here.
 */
public class ReciteWordFrg extends BaseEnjoyListFragment<WordItem> implements ItemClickHandler<WordItem>, View.OnClickListener {
    public FragReciteWordListBinding binding;
    public Toolbar toolbar;
    /**
     * Page adapter for card mode; its items are replaced on each successful load alongside the
     * list adapter's.
     */
    public WordPagerAdapter pagerAdapter;
    /**
     * Kept so the menu icon can switch between the list and card symbols when the mode toggles.
     */
    public MenuItem switchCardItem;
    /**
     * Furthest position reached in list or cards; it only grows and is persisted under
     * "sp_top_word_progress_key".
     */
    public int progressIndex = 0;
    public EditText searchInput;
    public String keyword;
    /**
     * Each edit reloads the list with the trimmed text as the lemma filter, so every keystroke
     * starts a new query.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (!TextUtils.isEmpty(text)){
                text = text.trim();
            }

            keyword = text;
            search(text);
        }
    };

    /**
     * Search and unspecified actions (the latter includes the hardware Enter key) reload with the
     * trimmed text and consume the event.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                String text = v.getText().toString();
                if (!TextUtils.isEmpty(text)){
                    text = text.trim();
                }

                keyword = text;
                search(text);
                handled = true;
            }
            return handled;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        pageSize = 30;
        // Restores the saved progress, defaulting to 0 when nothing is stored.
        progressIndex = Prefs.getInt("sp_top_word_progress_key",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frg_recite_word_list, container, false);
        toolbar = binding.appBar.getToolbar();
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_fav);
        switchCardItem = toolbar.getMenu().findItem(R.id.switch_card);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        return binding.getRoot();
    }

    /**
     * False shows the list, true shows the ViewPager cards; loadWords reads it to decide whether
     * to scroll the list.
     */
    public boolean cardMode = false;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {


        switch (item.getItemId()) {
            case R.id.filter_tag:
                // Prepends an "all" entry with rowId -1 at position 0, so the dialog's default
                // choice of 0 selects it; any rowId ≤ 0 takes loadWords' lemma branch with an
                // empty keyword, the same query reload runs.
                List<TagData> tags = AppDatabase.getInstance().getFavoriteDao().getAll();
                TagData all = new TagData();
                all.rowId = -1;
                all.tag = getString(R.string.fav_menu_tag_all);
                tags.add(0, all);
                StyledDialog.with(requireActivity()).items(tags).singleChoice(0, new StyledDialog.ItemsCallback() {
                    @Override
                    public boolean onSelect(StyledDialog dialog, View itemView, int which, CharSequence text) {
                        TagData tag = tags.get(which);
                        loadWords("", tag.rowId);
                        return false;
                    }
                }).show();
                break;
            case R.id.switch_card:
                // The adapter of the view being shown is notified, so it reflects any data loaded
                // while it was hidden.
                cardMode = !cardMode;
                if (cardMode){
                    switchCardItem.setIcon(R.drawable.ic_menu);
                    binding.listContainer.setVisibility(View.GONE);
                    binding.viewPager.setVisibility(View.VISIBLE);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    switchCardItem.setIcon(R.drawable.ic_view_array);
                    binding.viewPager.setVisibility(View.GONE);
                    binding.listContainer.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        initSearchInput(view);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Over-scroll drag, refresh and load-more are all disabled, so the list is never refilled
        // by gesture.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onVisible() {
        // Reloads only when consumeFirstRun() returns true; HomeFragment calls resetFirstRun()
        // after saving a favourite, so returning here after that refreshes the list.
        if (DictApplication.getInstance().consumeFirstRun()) {
            reload();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadFailed(int error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:

                break;
        }
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    public void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.rv_item_space_divider, false, true));

        // Uses an anonymous subclass so the generic HeaderFooterAdapter can be created with
        // WordItem rows.
        adapter = new HeaderFooterAdapter<WordItem>() {};
        recyclerView.setAdapter(adapter);
        adapter.setClickHandler(this);

        pagerAdapter = new WordPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Showing a card counts as a view: the stored WordFreq row's count and date are
                // updated, then copied onto the in-memory entry so both views agree. If there is
                // no row, nothing is counted.
                WordFreqEntry wordEntry = pagerAdapter.getData(position);
                WordFreq wordStat = AppDatabase.getDatabase(requireContext()).getWordFreqDao().findByRowId(wordEntry.rowId);
                if (wordStat != null){
                    wordStat.times++;
                    wordStat.date = Date.from(Instant.now());
                    wordEntry.date = wordStat.date;
                    wordEntry.times = wordStat.times;
                    AppDatabase.getDatabase(requireContext()).getWordFreqDao().update(wordStat);
                }

                // Progress only moves forward: with progressIndex 5, selecting page 3 leaves it at
                // 5, and selecting page 8 saves 8.
                if (position > progressIndex){
                    progressIndex = position;
                    Prefs.putInt("sp_top_word_progress_key", progressIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initSearchInput(View view) {
        searchInput = (EditText) view.findViewById(R.id.search_input);

        if (searchInput != null) {
            searchInput.addTextChangedListener(textWatcher);
            searchInput.setOnEditorActionListener(editorActionListener);
        }
    }

    /**
     * Clears both the page index and the keyword, then loads the unfiltered list through
     * search("").
     */
    public void reload() {
        pageIndex = 0;
        keyword = "";
        search("");
    }

    @Override
    public void onItemClick(View view, WordItem item) {
        WordFreq wordStat = AppDatabase.getDatabase(requireContext()).getWordFreqDao().findByRowId(item.wordEntry.rowId);
        if (wordStat != null){
            wordStat.times++;
            wordStat.date = Date.from(Instant.now());
            item.wordEntry.date = wordStat.date;
            item.wordEntry.times = wordStat.times;
            AppDatabase.getDatabase(requireContext()).getWordFreqDao().update(wordStat);
        }
        // indexOf returns -1 for a row not in the adapter; -1 never exceeds progressIndex, so
        // progress is left unchanged.
        int index = adapter.getItems().indexOf(item);
        if (index > progressIndex){
            progressIndex = index;
            Prefs.putInt("sp_top_word_progress_key", progressIndex);
        }

        adapter.setCurrentIndex(index);
        Intent intent = new Intent(requireContext(), ParserWordActivity.class);
        intent.putExtra("title_key", DictApplication.getInstance().getCurrentDictionary().getDictName());
        // The detail screen gets the current dictionary's name and this row's entry text as the
        // word.
        intent.putExtra("word", item.wordEntry.entry);
        requireContext().startActivity(intent);
    }

    public void search(String word) {
        // -1 means no tag filter, so the keyword goes to the lemma lookup.
        loadWords(word, -1);
    }

    public void loadWords(final String keyword,final int tag){
        // Paging restarts at 0 for every load, since each load replaces the whole list.
        pageIndex = 0;

        AsyncTaskUtils.execute(new TaskCallback<List<WordFreqEntry>>() {
            @Override
            public List<WordFreqEntry> call() throws Exception {
                List<WordFreqEntry> wordEntries = new ArrayList<>();
                List<WordFreqEntry> wordStats = AppDatabase.getDatabase(requireContext()).getWordFreqDao().getAll();

                //收藏数据初始化
                if (wordStats.size() == 0) {
                    AppDatabase.importWordFreq(requireActivity(), AppDatabase.getInstance());
                }

                if (tag > 0) {
                    // The words of the list that are favourites under this tag.
                    List<String> tagged = new ArrayList<>();
                    // Favourites are matched by tag string; tag 7 searches for "__7__". Entries
                    // are kept in getAll() order whenever their text equals a tagged favourite's
                    // word.
                    for (FavoriteWord favorite : AppDatabase.getDatabase(requireContext()).getSettingsDao().searchByTag("__" + tag + "__")) {
                        tagged.add(favorite.word);
                    }
                    for (WordFreqEntry entry : AppDatabase.getDatabase(requireContext()).getWordFreqDao().getAll()) {
                        if (tagged.contains(entry.entry)) {
                            wordEntries.add(entry);
                        }
                    }
                } else {
                    wordEntries = AppDatabase.getDatabase(requireContext()).getWordFreqDao().findByLemma(keyword);
                }

                return wordEntries;
            }

            @Override
            public void onSuccess(List<WordFreqEntry> result) {
                // Items are added without a per-item refresh. A single notify follows, and only
                // when the list is the view being shown.
                adapter.clear();
                for (WordFreqEntry entry : result) {
                    WordItem wordItem = new WordItem(entry);
                    adapter.addItem(wordItem, false);
                }

                pagerAdapter.setItems(result);
                // Both views restart at the saved progress position after every load.
                binding.viewPager.setCurrentItem(progressIndex);
                if (!cardMode){
                    recyclerView.getLayoutManager().scrollToPosition(progressIndex);
                    adapter.notifyDataSetChanged();
                }
                // Called on success and on error alike, so a failed query does not leave the
                // loading state stuck.
                finishLoading();
            }

            @Override
            public void onError(Throwable error) {
                finishLoading();
            }
        });
    }

    /**
     * Makes one ParserWordInfoFrg page per WordFreqEntry; titles are the entry text.
     */
    public static class WordPagerAdapter extends CachedFragmentPagerAdapter<WordFreqEntry> {


        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            WordFreqEntry wordEntry = getData(position);
            return wordEntry.entry;
        }

        @Override
        public Fragment getItem(int position) {
            WordFreqEntry item = getData(position);
            Bundle bundle = new Bundle();
            DictEntry dictEntry = new DictEntry();
            // Each page reads the dictionary that is current at the moment the page is created,
            // not when the list was loaded.
            dictEntry.dictFile = DictApplication.getInstance().getCurrentDictionary().getDictPath();
            dictEntry.dictName = DictApplication.getInstance().getCurrentDictionary().getDictName();
            // Passes a fixed true flag, the word and the dictionary file and name to the detail
            // fragment in the Bundle.
            bundle.putSerializable("boolean_key", true);
            bundle.putSerializable("word", item.entry);
            bundle.putSerializable("model_key", dictEntry);
            return BaseWeFragment.newInstance(ParserWordInfoFrg.class, bundle);
        }

    }
}
