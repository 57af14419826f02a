/*
 * Shows one word across several dictionaries as tabs, one page per dictionary entry. onInitView
 * reads the "word" extra and finishes at once if it is empty; otherwise it connects the ViewPager
 * to the TabLayout and calls loadDictList. loadDictList reads the stored dictionaries on a
 * background task and gives the enabled ones to DictPagerAdapter. The adapter builds one fragment
 * per DictEntry, passing the shared word and that entry as arguments, and uses each entry's
 * display name as its tab title.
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
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.binding.AsyncTaskUtils;
import app.binding.CachedFragmentPagerAdapter;
import app.binding.DictEntry;
import app.binding.TaskCallback;
import app.binding.ToastUtils;

public class ParserWordActivity extends BaseEnjoyActivity {

    DictPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    private String word;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // setTitle is skipped when the word is empty, so the default title stays.
        if(!TextUtils.isEmpty(word)) {
            setTitle(word);
        }
    }

    @Override
    public String getPageTitle() {
        // Falls back to the app name while the word is empty.
        if(TextUtils.isEmpty(word)){
            return getString(R.string.app_name);
        }
        return word;
    }



    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_word_detail);
        // Without a word there is nothing to look up, so the activity closes before it touches any
        // views.
        word= getExtra(String.class,"word");
        if(TextUtils.isEmpty(word)){
            finish();
            return;
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_feed);

        pagerAdapter = new DictPagerAdapter(getSupportFragmentManager());

        // Up to four pages on each side of the current one stay alive, so swiping between nearby
        // dictionaries does not recreate their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        loadDictList();
    }

    public void setWord(String word) {
        this.word = word;
        // Changes only the field and the title; pages already created keep the word they received
        // as an argument.
        updateTitle(word);
    }

    public class DictPagerAdapter extends CachedFragmentPagerAdapter<DictEntry> {

        public DictPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            DictEntry historyEntry = (DictEntry) getData(position);
            Bundle args = new Bundle();
            // Every page gets the same word, plus its own DictEntry under "model_key".
            args.putSerializable("word", word);
            args.putSerializable("model_key", historyEntry);
            // A rowid of -1 marks the synthetic entry that loadDictList adds for the external
            // dictionary database; that entry gets ExtWordInfoFrg, and every other entry gets
            // ParserWordInfoFrg.
            if(historyEntry.rowid==-1) {
                return BaseWeFragment.newInstance(ExtWordInfoFrg.class, args);
            }else {
                return BaseWeFragment.newInstance(ParserWordInfoFrg.class, args);
            }
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position)
        {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The fragment returned by super is recorded against its position in fragmentCache.
            fragmentCache.put(position, fragment);

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            DictEntry feed = (DictEntry) getData(position);
            return feed.getDisplayName();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public String getWord() {
        return word;
    }

    private void loadDictList(){
        AsyncTaskUtils.execute(new TaskCallback<List<DictEntry>>() {
            @Override
            public List<DictEntry> doInBackground() throws Exception {
                return AppDatabase.getDefaultDatabase().getHistoryDao().getAll();
            }

            @Override
            public void onSuccess(List<DictEntry> list) {
                // A null or empty list leaves the adapter without items.
                if(list!=null && list.size()>0) {
                    List<DictEntry> list1= list.stream().filter(new Predicate<DictEntry>() {
                        @Override
                        public boolean test(DictEntry dictEntry) {
                            return dictEntry.isEnable;
                        }
                    }).collect(Collectors.toList());
                    // When no dictionary is enabled, the first stored one is shown anyway, so with
                    // three disabled entries the pager shows only the first.
                    if(list1.size()==0){
                        list1.add( list.get(0));
                    }
                    if(DictApplication.getInstance().hasExternalDictDb()) {
                        DictEntry dictEntry=new DictEntry();
                        dictEntry.rowid=-1;
                        dictEntry.dictName=ParserWordActivity.this.getString(R.string.ex_dict_name);
                        // Inserted at index 0, so the external dictionary becomes the first tab.
                        list1.add(0,dictEntry);
                    }
                    pagerAdapter.setItems(list1);
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed load shows the error in a toast, and the pager stays empty.
                ToastUtils.showToast(ParserWordActivity.this, error.getMessage());
            }



        });
    }

}
