/*
 * Shows a searchable word list for the current dictionary and opens a word's detail screen.
 * Typing, or pressing search on the keyboard, trims the text, stores it in keyword and passes it
 * to searchWords. searchWords looks the word up by index in the current MdxDictionary on a
 * background task. A hit scrolls the list to that word. A miss fills the WordAdapter with fuzzy
 * matches from ExtDictDB. Tapping a row opens ParserWordActivity. Long-pressing a row saves it as
 * a favourite.
 */
package com.ixbevan.star.wars.ui.task;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.dict.data.db.ExtDictDB;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.ui.other.FaqAct;
import com.extstars.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.binding.AppSettings;
import app.binding.AsyncTaskUtils;
import app.shared.DictItem;
import app.binding.SpaceItemDecoration;
import app.binding.FavoriteWord;
import app.binding.MdxDictionary;
import app.binding.FragHomeBinding;
import app.binding.ItemClickHandler;
import app.binding.ItemLongClickHandler;
import app.binding.LayoutManagerFactory;
import app.shared.SearchEntry;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.TextNormalizer;
import app.binding.ToastUtils;
import app.shared.WordAdapter;

/**
 * Gets its list, refresh layout and paging fields from BaseEnjoyListFragment, and handles row
 * taps, long presses and view clicks itself.
 */
public class HomeFragment extends BaseEnjoyListFragment<DictItem> implements ItemClickHandler<DictItem>, ItemLongClickHandler<DictItem>, View.OnClickListener {

    /**
     * Makes onVisible apply the soft-input setting only once per fragment instance.
     */
    public boolean searchFocusRequested = false;
    /**
     * Holds the latest trimmed search text; searchWords' onSuccess reads it to tell whether the
     * field was emptied while its lookup ran.
     */
    public String keyword;
    public EditText searchInput;
    /**
     * Runs a non-exact search on every edit, so results follow each keystroke; for example "  app
     * " becomes "app", and "   " becomes "", which makes searchWords clear the results.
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
            searchWords(text,false);
        }
    };
    /**
     * IME_ACTION_UNSPECIFIED has the same value as IME_NULL, so the hardware Enter key also lands
     * here; returning true consumes the action.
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
                // Passing true lets an index hit open the word's detail screen directly, which
                // typing alone never does.
                searchWords(text, true);
                handled = true;
            }
            return handled;
        }
    };
    public FragHomeBinding binding;
    public final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only the value 1 has a branch in onRequestPermissionsResult, which shows a toast and resets
     * it to 0 once the first permission is granted.
     */
    public int pendingPermissionRequest = 0;
    /**
     * Kept as a LinearLayoutManager because searchWords needs scrollToPositionWithOffset to put a
     * hit at the top of the list.
     */
    public LinearLayoutManager layoutManager;

    public static HomeFragment newInstance(Bundle args) {

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action:
                onActionClick();
                break;
        }
    }

    public final void onActionClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Sets the inherited page size to 30 items per page.
        pageSize = 30;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frg_home, container, false);
        Toolbar toolbar = binding.appBar.getToolbar();
        // Clears the toolbar menu before inflating it, so a recreated view does not add the same
        // items twice; toolbar clicks go to onOptionsItemSelected.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_ba_jie);
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        return binding.getRoot();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.app_help:
                startActivity(new Intent(requireContext(), FaqAct.class));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as when the request is cancelled, skips all handling.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingPermissionRequest) {
                case 1:
                    pendingPermissionRequest = 0;
                    ToastUtils.show(getActivity(), "授权成功...");
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
        initSearchInput(view);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more gestures are both switched off here, so the listener below
        // can only be triggered through the layout's API.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                HomeFragment.this.loadData(HomeFragment.this.pageIndex + 1, HomeFragment.this.pageSize);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshData();
            }
        });
    }

    public void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // getActivity() supplies the context here; the divider is a drawable resource.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.rv_item_space_divider, false, true));
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WordAdapter();
        // The adapter takes the dictionary that is current when the view is built.
        MdxDictionary dictionary = DictApplication.getInstance().getCurrentDictionary();
        ((WordAdapter)adapter).setDictionary(dictionary);
        recyclerView.setAdapter(adapter);
        adapter.setClickHandler(this);
        adapter.setLongClickHandler(this);
    }

    public void initSearchInput(View view) {
        searchInput = (EditText) view.findViewById(R.id.search_input);

        if (searchInput != null) {
            searchInput.addTextChangedListener(textWatcher);
            searchInput.setOnEditorActionListener(editorActionListener);
        }
    }

    public void reload() {
        pageIndex = 0;
        finishLoading();
    }

    @Override
    public void onVisible() {
        // The soft-input preference is applied on the first onVisible only. Posting the focus
        // change defers it until the view has been laid out.
        if (!searchFocusRequested) {
            searchFocusRequested = true;
            if (AppSettings.load().isHomeSoftInputShow) {
                searchInput.post(this::requestSearchFocus);
            } else {
                // Make sure IME is not shown
                searchInput.clearFocus();
                searchInput.post(this::clearSearchFocus);
            }
        }

        // Every time the fragment becomes visible, the page index goes back to 0 and any loading
        // indicator is finished.
        reload();
    }

    private void requestSearchFocus() {
        searchInput.requestFocus();
    }

    private void clearSearchFocus() {
        searchInput.clearFocus();
    }

    @Override
    public void onItemClick(View view, DictItem item) {

        // Hides the keyboard before starting the detail activity, passing the row's dictionary
        // name and word.
        hideSoftInput();
        Intent intent = new Intent(requireContext(), ParserWordActivity.class);
        intent.putExtra("title_key", item.dictWord.dictName);
        intent.putExtra("word", item.dictWord.word);
        requireContext().startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, DictItem item) {
        FavoriteWord favoriteWord = new FavoriteWord();
        favoriteWord.word = item.dictWord.word;
        favoriteWord.dict = item.dictWord.dictName;
        // The saved favourite records the path of the dictionary that is current now, which may
        // differ from the dictionary named on the row.
        favoriteWord.path = DictApplication.getInstance().getCurrentDictionary().getDictPath();
        AppDatabase.getDatabase(requireContext()).getSettingsDao().insertWord(favoriteWord);

        ToastUtils.showWithGravity(requireContext(), getString(R.string.dict_word_fav_success,favoriteWord.word), "CENTER");

        // ReciteWordFrg.onVisible reloads its list only when DictApplication.consumeFirstRun()
        // returns true; this call follows each saved favourite.
        DictApplication.getInstance().resetFirstRun();
        return true;
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadFailed(int code) {

    }

    public void searchWords(String keyword, boolean exactSearch) {
        // An empty keyword clears the search results and starts no background work.
        if (TextUtils.isEmpty(keyword)){
            ((WordAdapter)adapter).clearSearch();
            return;
        }

        MdxDictionary dictionary = DictApplication.getInstance().getCurrentDictionary();
        // With no current dictionary the method returns without changing the list.
        if (dictionary == null){
            return;
        }

        // Filled on the background thread in call() and read in onSuccess once that returns; it
        // stays empty whenever the index lookup succeeds.
        List<SearchEntry> matches = new ArrayList<>();

        AsyncTaskUtils.execute(new TaskCallback<Integer> (){

            @Override
            public Integer call() {
                // A negative index means no entry in the dictionary's index was found; only then
                // is the fuzzy search in ExtDictDB run.
                int index = dictionary.findIndex(keyword);

                //精准未找到
                if (index < 0){
                    List<SearchEntry> results = ExtDictDB.getInstanceFromAppContext().getDictDao().search(keyword);
                    if (results!=null && results.size() > 0){
                        for (SearchEntry result : results) {
                            String text = result.matchText(keyword);
                            // Results whose matchText is empty for this keyword are left out of
                            // matches.
                            if (StringUtils.isNotEmpty(text)){
                                SearchEntry searchEntry = new SearchEntry();
                                searchEntry.entry = result.entry;
                                searchEntry.searchText = result.matchText(keyword);
                                // A hit where StringUtils.startsWith(keyword, text) holds goes to
                                // the front. Each later such hit lands ahead of earlier ones:
                                // prefix hits A then B end up as B, A.
                                if (StringUtils.startsWith(keyword,text)) {
                                    matches.add(0, searchEntry);
                                } else {
                                    matches.add(searchEntry);
                                }
                            }
                        }
                    }
                }

                // The index, not the match list, is what onSuccess gets; matches are reached
                // through the captured list.
                return index;
            }

            @Override
            public void onSuccess(Integer index) {
                // On a hit, any fuzzy results are cleared and the list scrolls so the found word
                // sits at the top.
                if (index >= 0){
                    ((WordAdapter)adapter).clearSearch();
                    layoutManager.scrollToPositionWithOffset(index, 0);

                    if (exactSearch){
                        // Both the typed keyword and the word at the hit index are run through
                        // TextNormalizer before the StringUtils.startsWith test that decides
                        // whether to open the detail screen.
                        String word0 = dictionary.getWordAt(index);
                        String word = TextNormalizer.normalize(keyword);
                        word0 = TextNormalizer.normalize(word0);
                        if (StringUtils.startsWith(word, word0)) {
                            Intent intent = new Intent(requireContext(), ParserWordActivity.class);
                            intent.putExtra("title_key", dictionary.getDictName());
                            intent.putExtra("word", keyword);
                            requireActivity().startActivity(intent);
                        }
                    }
                } else if (TextUtils.isEmpty(HomeFragment.this.keyword)) {
                    ((WordAdapter)adapter).clearSearch();
                } else {
                    ((WordAdapter)adapter).showSearchResults(matches);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors from call() are shown as a toast carrying only the exception message.
                ToastUtils.show(requireContext(),e.getMessage());
            }
        });
    }
}
