/*
 * Shows one word's dictionary data as a scrolling list. Fragment arguments supply the word and a
 * model, view setup attaches a header/footer adapter to the recycler view, and each refresh runs a
 * lookup as a background task. The background step queries the external dictionary database by the
 * word, or yields an empty WordInfo when that database is absent. The success step then clears the
 * adapter and rebuilds it as a header, definitions, examples and up to two etymology sections.
 * View setup must run before a refresh, because the success step uses the adapter.
 */
package com.lorrivex.sunflower.assistant.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.dict.data.db.ExtDictDB;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.ui.BaseEnjoyListFragment;

import java.util.List;

import app.binding.BaseItem;
import app.base.DefinItem;
import app.binding.DictEntry;
import app.base.EtymologyItem;
import app.base.ExtExampleItem;
import app.base.Etymology;
import app.binding.FrgExtWordBinding;
import app.binding.HeaderFooterAdapter;
import app.binding.ItemClickHandler;
import app.base.LyEntry;
import app.base.SectionHeader;
import app.binding.StringUtils;
import app.binding.TaskCallback;
import app.binding.ToastUtils;
import app.base.WordHeaderItem;
import app.base.WordInfo;
import app.binding.AsyncTaskUtils;
import app.base.WordEntry;

public class ExtWordInfoFrg extends BaseEnjoyListFragment<BaseItem> implements ItemClickHandler<BaseItem>, View.OnClickListener {

    public DictEntry model;

    public FrgExtWordBinding binding;
    public String word;
    /**
     * Holds whatever the background step returned, and is replaced on each successful load.
     */
    public WordInfo wordInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are read by key and cast; word is what the background lookup searches by
        // and what the header falls back to.
        model = (DictEntry) getArgument("model_key");
        word = (String) getArgument("word");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_ext_word, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View firstView) {
        recyclerView= (RecyclerView) firstView.findViewById(R.id.recycler_view);
        // An anonymous subclass with no overrides; registering this fragment as click handler
        // routes item taps to onItemClick.
        adapter = new HeaderFooterAdapter<BaseItem>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setClickHandler(ExtWordInfoFrg.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadFinished() {
    }


    @Override
    public void onItemClick(View v, BaseItem data) {

    }



    @Override
    public void onRefresh() {
        loadWordInfo();
    }

    @Override
    public void onLoadFailed(int errorId) {

    }

    @Override
    public void onEmpty() {

    }

    public void loadWordInfo(){
        AsyncTaskUtils.execute(new TaskCallback<WordInfo>() {

            @Override
            public void onSuccess(WordInfo wordInfo) {
                ExtWordInfoFrg.this.wordInfo = wordInfo;

                // Clearing happens before the null check, so a null result leaves the list empty
                // instead of still showing the previous word.
                adapter.clear();
                if (wordInfo!=null){

                    // A result without its own word text takes the requested word, so the header
                    // item still names it.
                    if (StringUtils.isEmpty(wordInfo.word)) {
                        wordInfo.word = word;
                    }
                    // Items are added with false and the adapter is notified once at the end;
                    // insertion order is display order: header, definitions, examples, then the
                    // etymology sections.
                    adapter.addItem(new WordHeaderItem(wordInfo), false);
                    if (wordInfo.bbEntry!=null
                            &&wordInfo.bbEntry.entryObj!=null){

                        if (wordInfo.bbEntry.entryObj.entry != null) {
                            WordEntry entry = wordInfo.bbEntry.entryObj.entry;
                            if (entry.defins != null) {
                                for (WordEntry.DefinGroup item : entry.defins) {
                                    if (item.defin!=null){
                                        // Definition groups whose defin is null are skipped rather
                                        // than shown as empty rows.
                                        adapter.addItem(new DefinItem(item.defin), false);
                                    }
                                }
                            }

                            List<WordEntry.Example> examples = wordInfo.bbEntry.entryObj.entry.examples;
                            if (examples != null) {
                                for (WordEntry.Example item : examples) {
                                    adapter.addItem(new ExtExampleItem(item), false);
                                }
                            }
                        }

                        Etymology etymology = wordInfo.bbEntry.entryObj.etymology;
                        if (etymology!=null){
                            if (etymology.etymology!=null
                                    &&etymology.etymology.size()>0){
                                // The section header is added only when at least one etymology
                                // group exists; false marks this first source, while the lyEntry
                                // section below passes true.
                                adapter.addItem(new SectionHeader(false), false);
                                for (Etymology.Group item : wordInfo.bbEntry.entryObj.etymology.etymology) {
                                    if (item.etymologyInfo!=null){
                                        adapter.addItem(new EtymologyItem(item.etymologyInfo), false);
                                    }
                                }
                            }
                        }
                    }



                    if (wordInfo.lyEntry!=null){
                        LyEntry.Etymology etymology = wordInfo.lyEntry.etymology;
                        if (etymology!=null){
                            if (etymology.etymology!=null
                                    &&etymology.etymology.size()>0){
                                adapter.addItem(new SectionHeader(true), false);
                                for (Etymology.Info item : wordInfo.lyEntry.etymology.etymology) {
                                    // Unlike the loop above, entries here are added without a null
                                    // check.
                                    adapter.addItem(new EtymologyItem(item), false);
                                }
                            }
                        }
                    }

                    // One full refresh after all additions, rather than one per item.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Any exception thrown by the lookup surfaces only as a toast of its message; the
                // list is left as it was.
                ToastUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public WordInfo doInBackground() throws Exception {
                // Without an external database an empty WordInfo is returned instead of null, so
                // success still shows a header holding just the requested word.
                if (DictApplication.getInstance().hasExternalDictDb()){
                    WordInfo obj = ExtDictDB.getInstanceFromAppContext().getDictDao().findByWord(word);
                    return obj;
                }else {
                    return new WordInfo();
                }
            }
        });
    }
}
