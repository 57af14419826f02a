/*
 * Pager adapter whose page count and per-page data come from the items list, so subclasses can
 * build each page's fragment and read its data by position. setItems replaces the whole list and
 * notifies the pager. fragmentCache maps positions to fragments and loses an entry whenever that
 * page is destroyed.
 */
package app.binding;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据缓存Adapter
 **/
public abstract class CachedFragmentPagerAdapter<T extends Serializable> extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * 数据源
     **/
    public ArrayList<T> items;

    /**
     * fragment缓存
     **/
    public SparseArray<Fragment> fragmentCache;

    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.items = new ArrayList<>();
        this.fragmentCache = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cache entry is dropped before the superclass tears the page down, so the cache never
        // holds a fragment for a destroyed position.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * 设置数据源
     *
     * @param data 数据源
     */
    public void setItems(List<T> data) {
        items.clear();
        // A null list simply empties the pager.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Pages are made again after setItems, so that they show the new data. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取数据源
     */
    public T getData(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to count - 1.
        return items.get(position);
    }
}
