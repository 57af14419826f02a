/*
 * Shows one word in a tabbed pager, with one WordFragment page per dictionary. onInitView reads
 * the word from the extras, builds the pager and tabs, then starts loadDictionaries. That method
 * reads the dictionary entries in the background and hands the enabled ones to the adapter, which
 * creates one page per entry.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.binding.CachedFragmentPagerAdapter;
import app.binding.DictEntry;
import app.binding.TaskCallback;
import app.binding.AsyncTaskUtils;

public class DictActivity extends BaseEnjoyActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public WordPagerAdapter pagerAdapter;
    /**
     * Comes from the word extra; it becomes the title and is passed to every page.
     */
    public String word;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!TextUtils.isEmpty(word)) {
            setTitle(word);
        }
    }

    @Override
    public String getPageTitle() {
        if (TextUtils.isEmpty(word)) {
            return getString(R.string.app_name);
        } else {
            return word;
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_word_detail);
        word = getExtra(String.class, "word");
        // Without a word there is nothing to show, so the activity closes before any view is
        // bound.
        if (TextUtils.isEmpty(word)) {
            finish();
            return;
        }
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_feed);
        pagerAdapter = new WordPagerAdapter(getFragmentManagerCompat());
        // Keeps up to four pages on each side alive, so moving between a few dictionaries does not
        // recreate their pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        loadDictionaries();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public class WordPagerAdapter extends CachedFragmentPagerAdapter<DictEntry> {

        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets the word and its DictEntry under model_key.
            Bundle arg = new Bundle();
            arg.putSerializable("word", word);
            arg.putSerializable("model_key", getData(i));
            return BaseWeFragment.newInstance(WordFragment.class, arg);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // Records the fragment the superclass returns, whether new or restored, in
            // fragmentCache by position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return getData(i).getDisplayName();
        }
    }

    /**
     * An error or an empty list leaves the pager untouched. When no entry is enabled, the first
     * one is shown anyway, so three disabled dictionaries still give one tab.
     */
    public final void loadDictionaries() {
        AsyncTaskUtils.execute(new TaskCallback<List<DictEntry>>() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(List<DictEntry> result) {
                if (result != null && result.size() > 0) {
                    List<DictEntry> dictEntries = result
                            .stream().filter(new Predicate<DictEntry>() {
                                @Override
                                public boolean test(DictEntry dictEntry) {
                                    return dictEntry.isEnable;
                                }
                            })
                            .collect(Collectors.toList());
                    if (dictEntries.size() == 0) {
                        dictEntries.add(result.get(0));
                    }
                    pagerAdapter.setItems(dictEntries);
                }
            }

            @Override
            public List<DictEntry> call() throws Exception {
                return AppDatabase.getDefaultDatabase().getHistoryDao().getAll();
            }
        });
    }
}
