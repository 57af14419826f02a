/*
 * Shows the user's favourite words, searchable by keyword or filterable by tag, as either a
 * RecyclerView list or a swipeable card pager. Each query runs in the background through
 * queryWords: it reloads the tag-id-to-tag map, fetches the matching favourites, then fills both
 * the list adapter and the pager adapter from the same result. Typing, the search key, the tag
 * filter, refresh and the first-run check all lead to queryWords. resolveTags turns each
 * favourite's stored tag ids into readable names through tagMap, so tagMap must be loaded before
 * rows are built. Tapping a row opens the word's parsed entry, and tapping its tag label opens a
 * tag editor.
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

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;
import com.lorrivex.sunflower.assistant.helper.FavWordHtmlFragment;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.binding.AsyncTaskUtils;
import app.binding.CachedFragmentPagerAdapter;
import app.binding.StyledDialog;
import app.binding.FavoriteWord;
import app.binding.FrgFavListBinding;
import app.binding.HeaderFooterAdapter;
import app.binding.ItemClickHandler;
import app.binding.ParseUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.binding.SpaceItemDecoration;
import app.binding.StringUtils;
import app.binding.TagData;
import app.binding.TagEditDialog;
import app.binding.TaskCallback;
import app.binding.WordItem;

public class FavWordFrg extends BaseEnjoyListFragment<WordItem> implements ItemClickHandler<WordItem>, View.OnClickListener {

    public FrgFavListBinding binding;
    public String keyword;
    /**
     * Maps tag row id to tag. It is replaced on every query and after each tag edit, and read by
     * resolveTags.
     */
    public Map<Integer, TagData> tagMap;

    public EditText searchInput;
    public MenuItem switchCardItem;
    public Toolbar toolbar;
    public WordPagerAdapter wordListAdapter;
    /**
     * Records which view is showing. The hidden view's adapter is refreshed only when switching to
     * it.
     */
    public boolean isCardMode = false;

    public final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String txt = s.toString();
            // Trimmed only when non-empty, so "  cat " searches "cat".
            if (!TextUtils.isEmpty(txt)) {
                txt = txt.trim();
            }

            keyword = txt;
            // Every edit starts a new background query with the tag filter cleared.
            search(txt);
        }
    };

    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Search or an unspecified action reruns the query and consumes the event; any other
            // action returns false and is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String txt = v.getText().toString();
                if (!TextUtils.isEmpty(txt)) {
                    txt = txt.trim();
                }

                keyword = txt;
                search(txt);

                return true;
            }

            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited page size to 30, though queryWords loads every match in one pass and
        // does not read it.
        pageSize = 30;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_fav_list, container, false);

        toolbar = binding.titleBar.getToolbar();
        // Cleared first so the toolbar shows only the menu_fav items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_fav);
        switchCardItem = toolbar.getMenu().findItem(R.id.switch_card);
        // Toolbar item taps are routed to onOptionsItemSelected and handled there like
        // options-menu items.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);

        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.switch_card:
                // queryWords notifies the list adapter only in list mode, so each branch notifies
                // the adapter of the view it is about to show.
                isCardMode = !isCardMode;
                if (isCardMode) {
                    // 卡片式
                    switchCardItem.setIcon(R.drawable.ic_menu);
                    binding.listLayout.setVisibility(View.GONE);
                    binding.cardPager.setVisibility(View.VISIBLE);
                    wordListAdapter.notifyDataSetChanged();
                } else {
                    // 列表式
                    switchCardItem.setIcon(R.drawable.ic_view_array);
                    binding.cardPager.setVisibility(View.GONE);
                    binding.listLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.filter_tag:
                // Tags are read on the calling thread. A synthetic "all" entry with rowId -1 goes
                // first, and choosing it makes queryWords fall back to the keyword search with an
                // empty keyword.
                List<TagData> tags = AppDatabase.getDefaultDatabase().getFavoriteDao().getAll();
                TagData all = new TagData();
                all.rowId = -1;
                all.tag = getString(R.string.fav_menu_tag_all);
                tags.add(0, all);

                StyledDialog.with(requireActivity())
                        .items(tags)
                        .singleChoice(0, new StyledDialog.ItemsCallback() {
                            @Override
                            public boolean onSelect(StyledDialog dialog, View view, int which, CharSequence text) {
                                TagData tagData = tags.get(which);
                                // A tag choice drops any typed keyword: queryWords gets an empty
                                // string, while the search box and the keyword field keep their
                                // text.
                                queryWords("", tagData.rowId);
                                return false;
                            }
                        })
                        .show()
                ;

                break;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler(view);
        initSearch(view);


        // configure the refresh layout
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Refresh and load-more are off because each query returns the whole result at once, and
        // onLoadMore does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    @Override
    public boolean onInterceptBack() {
        return false;
    }

    @Override
    public void onVisible() {
        // The search is reset only when consumeFirstRun returns true; otherwise becoming visible
        // keeps the current results.
        if (DictApplication.getInstance().consumeFirstRun()) {
            resetSearch();
        }
    }

    public void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        SpaceItemDecoration item = new SpaceItemDecoration(getActivity(), R.drawable.rv_item_space_divider, false, true);
        recyclerView.addItemDecoration(item);

        adapter = new HeaderFooterAdapter<WordItem>() {
        };
        recyclerView.setAdapter(adapter);
        // Row clicks, including clicks on a row's tag label, come back to onItemClick.
        adapter.setClickHandler(this);

        // Uses the child fragment manager because the card pages are fragments nested inside this
        // one.
        wordListAdapter = new WordPagerAdapter(getChildFragmentManager());
        binding.cardPager.setAdapter(wordListAdapter);
    }

    public void initSearch(View view) {
        searchInput = view.findViewById(R.id.search_input);
        // A layout without a search_input view simply has no keyword search.
        if (searchInput != null) {
            searchInput.addTextChangedListener(searchWatcher);
            searchInput.setOnEditorActionListener(editorActionListener);
        }
    }

    @Override
    public void onRefresh() {
        resetSearch();
    }

    @Override
    public void onLoadMore() {
    }

    public void resetSearch() {
        pageIndex = 0;
        // Clears the keyword field, but not the text in the search box.
        keyword = "";

        search("");
    }

    public void search(String keyword) {
        // A keyword search never filters by tag; -1 sends queryWords to the word search.
        queryWords(keyword, -1);
    }

    @Override
    public void onItemClick(View view, WordItem item) {
        if (view.getId() == R.id.tv_catalog) {
            // The callback given to the tag dialog refreshes only this row through updateItem,
            // without running a new query.
            TagEditDialog.show(requireActivity(), item.favorite, () -> {
                updateItem(item);
            });
        } else {
            Intent intent = new Intent(requireContext(), ParserWordActivity.class);
            // The opened screen receives the favourite's dictionary as title_key, along with the
            // word.
            intent.putExtra("title_key", item.favorite.dict);
            intent.putExtra("word", item.favorite.word);

            requireContext().startActivity(intent);
        }
    }

    public void queryWords(String keyword, int group) {
        pageIndex = 0;
        AsyncTaskUtils.execute(new TaskCallback<List<FavoriteWord>>() {
            @Override
            public List<FavoriteWord> doInBackground() throws Exception {
                // Runs on the background thread. tagMap is reloaded first, so resolveTags in
                // onSuccess sees the current tags.
                tagMap = AppDatabase.getDatabase(requireContext()).getFavoriteDao().getTagMap();

                // Any positive group filters by tag in its stored form, so group 7 searches
                // "__7__"; 0 or below uses the keyword search instead.
                if (group > 0) {
                    return AppDatabase.getDatabase(requireContext()).getSettingsDao().searchByTag("__" + group + "__");
                } else {
                    return AppDatabase.getDatabase(requireContext()).getSettingsDao().searchByWord(keyword);
                }

            }

            @Override
            public void onSuccess(List<FavoriteWord> data) {
                // The list is rebuilt from scratch on every result, each row wrapped as a WordItem
                // with its tag names resolved.
                adapter.clearItems(false);
                for (FavoriteWord word1 : data) {
                    WordItem item = new WordItem(word1);
                    resolveTags(item);
                    adapter.addItem(item, false);
                }
                // The pager gets the raw FavoriteWord list, while the list holds WordItem
                // wrappers.
                wordListAdapter.setItems(data);

                // the pager is refreshed when switching to card mode
                if (!isCardMode) {
                    adapter.notifyDataSetChanged();
                }

                // finishLoading runs on both success and failure; a failure leaves the previous
                // rows in place.
                finishLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                finishLoading();
            }

        });
    }

    private void updateItem(WordItem item) {
        // The tags as stored now: the dialog may have added one, or left the word none.
        tagMap = AppDatabase.getDatabase(requireContext()).getFavoriteDao().getTagMap();
        // Cleared first because resolveTags sets tagNames only when it finds at least one name;
        // without this, a word whose tags were all removed would keep its old names.
        item.tagNames = null;
        resolveTags(item);
        int pos = adapter.getItems().indexOf(item);
        adapter.notifyItemChanged(pos);
    }

    // Turns the stored "__id__" tag list into readable tag names
    public final void resolveTags(WordItem item) {
        if (!TextUtils.isEmpty(item.favorite.tag)) {
            // For example, "__3__,__8__" splits into "__3__" and "__8__", which are stripped to 3
            // and 8 and looked up in tagMap; an id that doesn't parse becomes 0.
            String[] tagIds = StringUtils.split(item.favorite.tag, ",");
            // A null split result leaves tagNames unchanged.
            if (tagIds == null) {
                return;
            }

            List<String> tags = new ArrayList<>();

            for (String id : tagIds) {
                String name = StringUtils.strip(id, "__");
                TagData tag = tagMap.get(ParseUtils.toInt(name, 0));
                // Ids missing from the map, or whose tag name is empty, are skipped.
                if (tag != null && !TextUtils.isEmpty(tag.tag)) {
                    tags.add(tag.tag);
                }
            }

            if (tags.size() > 0) {
                // The names are joined with commas, for example "verbs,travel".
                item.tagNames = StringUtils.join(tags, ",");
            }
        }
    }

    /**
     * Card pages read their items through getData, which queryWords fills by calling setItems.
     */
    public static class WordPagerAdapter extends CachedFragmentPagerAdapter<FavoriteWord> {

        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each card page shows the favourite's entry from the dictionary it was saved from.
            Bundle bundle = new Bundle();
            // The FavoriteWord is stored as a Serializable under model_key, so it must be
            // serializable for the page to be created.
            bundle.putSerializable("model_key", getData(position));

            return BaseWeFragment.newInstance(FavWordHtmlFragment.class, bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FavoriteWord word1 = getData(position);

            // Each card page is titled with the favourite's word.
            return word1.word;
        }
    }

    @Override
    public void onClick(View v) {
        // Tag-label taps are handled in onItemClick; this case does nothing.
        switch (v.getId()) {
            case R.id.tv_catalog:
                break;
        }
    }
}
