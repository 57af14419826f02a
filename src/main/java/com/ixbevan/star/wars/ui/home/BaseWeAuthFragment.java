/*
 * Base for lazily loaded list fragments. The first lazy load sets the load state to LOADING and
 * then calls the subclass's loadData. adapterObserver keeps an empty-view header in step with the
 * adapter's data count by calling refreshEmptyState on each change, insert, move or remove
 * notification it receives. Subclasses supply the adapter, refresh layout and empty view, and
 * refreshEmptyState does nothing until both adapter and empty view are set.
 */
package com.ixbevan.star.wars.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.extstars.android.support.library.WeLazyFragment;
import com.extstars.android.views.EmptyViewInfo;

import app.binding.HeaderFooterAdapter;
import app.binding.Item;
import app.binding.LoadState;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class BaseWeAuthFragment<T extends Item> extends WeLazyFragment {
    public RefreshLayout refreshLayout;

    public HeaderFooterAdapter<T> adapter;
    public EmptyViewInfo emptyView;

    public int page = 0;
    public int pageSize = 10;
    public boolean isLoading = false;
    public boolean isEnd = false;

    @Override
    public void onLazyLoad() {
        setLoadState(LoadState.LOADING);

        loadData();
    }

    // Shows the empty view while the adapter holds no data and removes it otherwise
    public void refreshEmptyState() {
        if (emptyView != null && adapter != null) {
            if (adapter.getDataCount() == 0) {
                // The empty view is added only when the adapter has no header at all, so repeated
                // calls don't add it twice; an adapter that already has another header shows no
                // empty view.
                if (adapter.getHeaderCount() == 0) {
                    adapter.appendHeader(emptyView);
                }
                if (refreshLayout != null) {
                    // With no data there is nothing to page through, so load-more is switched off.
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                adapter.removeHeader(emptyView);
            }
        }
    }

    public abstract void loadData();

    @Override
    public void onLazyStop() {
    }

    public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState();
        }
    };
}
