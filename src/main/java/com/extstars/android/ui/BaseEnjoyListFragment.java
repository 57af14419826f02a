package com.extstars.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.extstars.android.support.library.WeLazyFragment;
import com.ixbevan.star.dict.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.binding.HeaderFooterAdapter;
import app.binding.Item;
import app.binding.LoadState;

/**
 * A lazily loaded list page. The layout's refreshLayout and recycler_view are found when the view is
 * made; pull-to-refresh calls onRefresh and load-more onLoadMore, and the first showing calls
 * onRefresh. A subclass loads its rows into the adapter and then calls finishLoading.
 */
public class BaseEnjoyListFragment<T extends Item> extends WeLazyFragment {

    public RecyclerView recyclerView;
    public HeaderFooterAdapter<T> adapter;
    public RefreshLayout refreshLayout;
    public int pageIndex;
    public int pageSize = 10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View list = view.findViewById(R.id.recycler_view);
        if (list instanceof RecyclerView) {
            recyclerView = (RecyclerView) list;
        }
        View refresh = view.findViewById(R.id.refreshLayout);
        if (refresh instanceof RefreshLayout) {
            refreshLayout = (RefreshLayout) refresh;
            refreshLayout.setOnRefreshListener(layout -> refreshData());
            refreshLayout.setOnLoadMoreListener(layout -> loadData(pageIndex + 1, pageSize));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLazyLoad() {
        refreshData();
    }

    /** Loads page {@code page}: page 0 through onRefresh, any later one through onLoadMore. */
    public void loadData(int page, int pageSize) {
        this.pageIndex = page;
        this.pageSize = pageSize;
        setLoadState(LoadState.LOADING);
        onLoadStart();
        if (page == 0) {
            onRefresh();
        } else {
            onLoadMore();
        }
    }

    public void refreshData() {
        loadData(0, pageSize);
    }

    /** Loading has ended: the refresh indicators stop, and an empty list calls onEmpty. */
    public void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        boolean empty = adapter != null && adapter.getDataCount() == 0;
        setLoadState(empty ? LoadState.EMPTY : LoadState.SUCCESS);
        onLoadFinished();
        if (empty && isEmptyViewEnabled()) {
            onEmpty();
        }
    }

    public void onLoadStart() {
    }

    public void onLoadFinished() {
    }

    public void onLoadFailed(int code) {
        setLoadState(LoadState.ERROR);
    }

    public void onEmpty() {
    }

    public boolean isEmptyViewEnabled() {
        return true;
    }

    /** Whether the page takes the back key itself. */
    public boolean onInterceptBack() {
        return false;
    }

    public void hideSoftInput() {
        View view = getView();
        Context context = getContext();
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
