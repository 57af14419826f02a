/*
 * Lists saved Anki card summaries and opens one on tap. onViewCreated sets up the list and
 * adapter. The base fragment's first showing and pull-to-refresh both call onRefresh, which reads
 * every summary from the app database off the main thread and refills the adapter. It then calls
 * finishLoading, so the refresh indicators stop and an empty result is reported. A tap sends a
 * view intent to the card activity.
 */
package com.ixbevan.dict.anki;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.extstars.android.ui.BaseEnjoyListFragment;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.OneDict4AnkiAct;
import com.ixbevan.star.dict.R;

import java.util.List;

import app.binding.AnkiCardItem;
import app.binding.AsyncTaskUtils;
import app.binding.CardSummary;
import app.binding.HeaderFooterAdapter;
import app.binding.ItemClickHandler;
import app.binding.TaskCallback;
import app.binding.ToastUtils;

/**
 * The Anki cards saved from the word pages: word and dictionary. A card opens as its back does
 * from AnkiDroid, through the card's own link.
 */
public class AnkiCardListFrg extends BaseEnjoyListFragment<AnkiCardItem> implements ItemClickHandler<AnkiCardItem> {

    public static AnkiCardListFrg newInstance() {
        return new AnkiCardListFrg();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.frg_anki_card_list, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call finds the list and refresh layout and attaches the refresh and load-more
        // listeners; the list is then looked up again here and given its layout manager and
        // adapter.
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new HeaderFooterAdapter<AnkiCardItem>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setClickHandler(this);
    }

    @Override
    public void onRefresh() {
        AsyncTaskUtils.execute(new TaskCallback<List<CardSummary>>() {
            @Override
            public List<CardSummary> call() throws Exception {
                return AppDatabase.getDefaultDatabase().getEntryDao().getAllCardSummaries();
            }

            @Override
            public void onSuccess(List<CardSummary> cards) {
                // The list is rebuilt whole: rows are added without per-row notifications, and a
                // single notifyDataSetChanged follows.
                adapter.clear();
                for (CardSummary card : cards) {
                    adapter.addItem(new AnkiCardItem(card), false);
                }
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(Throwable e) {
                // On a failed read the error message is shown and finishLoading still runs, so the
                // indicators stop; the rows already shown are left in place because only onSuccess
                // clears them.
                ToastUtils.show(getContext(), e.getMessage());
                finishLoading();
            }
        });
    }

    @Override
    public void onItemClick(View v, AnkiCardItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("onedict://anki/back_card?word=" + Uri.encode(item.cardSummary.word)));
        intent.setClass(requireContext(), OneDict4AnkiAct.class);
        startActivity(intent);
    }
}
