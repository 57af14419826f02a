package com.extstars.android.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.dict.R;

import app.binding.HeaderFooterAdapter;
import app.binding.Item;

/** A screen whose content is one list: finishLoading tells it when the list came out empty. */
public abstract class BaseEnjoyListActivity<T extends Item> extends BaseEnjoyActivity {

    public RecyclerView recyclerView;
    public HeaderFooterAdapter<T> listAdapter;

    /** Sets the content and finds its list (id recycler_view). */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        recyclerView = findViewById(R.id.recycler_view);
    }

    /** Loading has ended: the loading indicator goes, and an empty list calls onListEmpty. */
    public void finishLoading() {
        hideLoadingDialog();
        if (listAdapter != null && listAdapter.getDataCount() == 0) {
            onListEmpty();
        }
    }

    public void onListEmpty() {
    }

    /** The hint that an empty list shows. */
    public String getEmptyHint() {
        return "";
    }
}
