/*
 * Hosts a two-tab pager for one looked-up word: tab 0 shows the dictionary entry and tab 1 the
 * Anki card, and both fragments get the same entry model and word in their arguments. Its lists
 * and identity set collect the HTML nodes that the dictionary fragment parses and marks, so the
 * pages can reach the same nodes through the getters and isMarked.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixbevan.star.dict.R;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.htmlcleaner.TagNode;

import app.binding.CachedFragmentPagerAdapter;
import app.binding.DictEntry;
import app.binding.MainBinding;

public class DictHtmlActivity extends BaseEnjoyActivity {
    public MainBinding binding;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public DictEntry model;
    public DictPagerAdapter<String> pagerAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public String word;
    public List<TagNode> rootElements = new ArrayList<>();
    public List<TagNode> headElements = new ArrayList<>();
    /** The elements DictHtmlFragment marks for the Anki card; HtmlCleaner's nodes carry no flag of their own. */
    public final Set<TagNode> markedElements = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    @Override
    public String getPageTitle() {
        // With no word, the app name is the title.
        if (TextUtils.isEmpty(word)) {
            return getString(R.string.app_name);
        }
        return word;
    }

    @Override
    public void onInitView(Bundle bundle) {
        // The entry model and word come from the launching intent's extras under the same keys
        // that getItem later passes on to each fragment.
        binding = DataBindingUtil.setContentView(this, R.layout.act_dict_html);
        model = getExtra(DictEntry.class, "model_key");
        word = getExtra(String.class, "word");
        if (TextUtils.isEmpty(word)) {
            // Without a word there is nothing to look up; the return keeps the pager from being
            // built on a closing activity.
            finish();
            return;
        }
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        // The tab layout is tied to the pager before the adapter exists; the tabs are filled once
        // setAdapter gives the pager its adapter.
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new DictPagerAdapter<>(obtainFragmentManager());
        // The titles must be in place before setItems. Their order must match the positions in
        // getItem: 0 is the dictionary tab, 1 is the Anki tab.
        loadTabTitles();
        pagerAdapter.setItems(tabTitles);
        viewPager.setAdapter(pagerAdapter);
    }

    public void addHeadElement(TagNode element) {
        // The contains check uses equals, so loading the same node twice leaves only one copy in
        // the list.
        if (!headElements.contains(element)) {
            headElements.add(element);
        }
    }

    public void addRootElement(TagNode element) {
        if (!rootElements.contains(element)) {
            rootElements.add(element);
        }
    }

    public final void loadTabTitles() {
        tabTitles.clear();
        tabTitles.add("词典");
        tabTitles.add("Anki");
    }

    public class DictPagerAdapter<T extends Serializable> extends CachedFragmentPagerAdapter<T> {
        public DictPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Items that are not strings get their position and a space as the title, e.g. "2 "
            // for position 2.
            Serializable item = getData(i);
            if (item instanceof String) {
                return (String) item;
            }
            return i + " ";
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            // Every fragment gets its tab title, the entry model and the word; cloud_app_type is
            // set to the position, so 0 or 1.
            bundle.putSerializable("app_tab_key", getData(i));
            bundle.putSerializable("model_key", model);
            bundle.putString("word", word);
            switch (i) {
                case 1:
                    bundle.putInt("cloud_app_type", 1);
                    return BaseWeFragment.newInstance(AnkiHtmlFragment.class, bundle);
                case 0:
                    bundle.putInt("cloud_app_type", 0);
                    return BaseWeFragment.newInstance(DictHtmlFragment.class, bundle);
                default:
                    // Only positions 0 and 1 have a fragment.
                    return null;
            }
        }
    }

    public void mark(TagNode element) {
        markedElements.add(element);
    }

    public boolean isMarked(TagNode element) {
        return markedElements.contains(element);
    }

    public List<TagNode> getHeadElements() {
        // Returns the list itself, so changes by callers show up here too.
        return headElements;
    }

    public List<TagNode> getRootElements() {
        return rootElements;
    }

    public String getWord() {
        return word;
    }
}
