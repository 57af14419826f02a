/*
 * Lays out one list as headers, then data rows, then footers, then an optional load-more row,
 * giving each segment its own view-type range. Headers get their negated position (0 down to
 * -9999), data rows their positive layout id through BindingAdapter, footers -10000 and downward,
 * and the load-more row -10001. onCreateViewHolder reads the type back to return the stored header
 * or footer holder, a freshly inflated row, or a LoadMoreViewHolder. Each data index is offset by
 * headerCount in lookups and notifications.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HeaderFooterAdapter<T extends Item> extends BindingAdapter {

    /**
     * headerView数量
     **/
    public int headerCount;

    /**
     * 底部view个数
     **/
    public int footerCount;

    /**
     * 是否有加载更多
     **/
    public boolean hasLoadMore;

    /**
     * 加载更多监听器
     **/
    public LoadMoreListener loadMoreListener;

    /**
     * 头部holders
     **/
    public List<RecyclerView.ViewHolder> headerHolders = new ArrayList<>();

    /**
     * 头部缓存views
     **/
    public Map<View, RecyclerView.ViewHolder> headerViews = new HashMap<>();

    /**
     * 底部holders
     **/
    public List<RecyclerView.ViewHolder> footerHolders = new ArrayList<>();

    /**
     * 底部缓存views
     **/
    public Map<View, RecyclerView.ViewHolder> footerViews = new HashMap<>();

    /**
     * 数据源
     **/
    public List<T> items = new ArrayList<>();

    /**
     * 添加一个Item
     *
     * @param item 目标
     */
    public void appendItem(T item) {
        addItem(item, true);
    }

    /**
     * Appends to the end of the data, and with isNotify the inserted row is headerCount + data
     * count - 1; with 2 headers and 5 items after the add, that is row 6. A null item is ignored.
     */
    public void addItem(T item, boolean isNotify) {
        if (item == null) {
            return;
        }
        items.add(item);
        if (isNotify) {
            try {
                notifyItemInserted(headerCount + getDataCount() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 在头部添加一个视图
     *
     * @param header 目标views
     */
    public void appendHeader(View header) {
        addHeader(header, true);
    }

    public void addHeader(View header, boolean isNotify) {
        // Header types run from 0 to -9999 and -10000 starts the footer range, so more than 10000
        // headers would collide.
        if (getHeaderCount() >= 10000) {
            throw new IllegalArgumentException("header view max count: 10000");
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(header) { };
        // The holder is built once per header and never recycled, because onCreateViewHolder hands
        // back this same instance for the header's type.
        holder.setIsRecyclable(false);
        headerViews.put(header, holder);
        headerHolders.add(holder);
        headerCount = headerHolders.size();
        if (isNotify) {
            try {
                // The new header is the last one, so it lands at row headerCount - 1, just before
                // the first data row.
                notifyItemInserted(headerCount - 1);
            } catch (Exception e) {
                e.printStackTrace();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除一个headerView
     *
     * @param header 目标
     */
    public void removeHeader(View header) {
        detachHeader(header, true);
    }

    public void detachHeader(View header, boolean isNotify) {
        // An unknown view gives a null holder; remove(null) then returns false and nothing
        // changes.
        RecyclerView.ViewHolder holder = headerViews.get(header);
        int position = headerHolders.indexOf(holder);
        if (headerHolders.remove(holder)) {
            headerCount = headerHolders.size();
            headerViews.remove(header);
            if (isNotify) {
                try {
                    if (position >= 0) {
                        notifyItemRemoved(position);
                    } else {
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public T getItem(int position) {
        // Subtracts the header offset, so positions in headers, footers or the load-more row give
        // null.
        int realPosition = position - headerCount;
        if (realPosition >= 0 && realPosition < getDataCount()) {
            return items.get(realPosition);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (isNormalPosition(position)) {
            position -= headerCount;
        } else {
            position = Integer.MIN_VALUE;
        }
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 headers, 3 items, 1 footer and load more, positions 0 and 1 give 0 and -1,
        // positions 2 to 4 give each item's layout id, position 5 gives -10000, and position 6
        // gives -10001.
        if (headerCount > 0 && position < headerCount) {
            position = 0 - position;
        } else if (position >= headerCount && position < headerCount + getDataCount()) {
            position = super.getItemViewType(position);
        } else if (footerCount > 0 && position >= (headerCount + getDataCount())
                && position < headerCount + getDataCount() + footerCount) {
            position = -10000 - (position - headerCount - getDataCount());
        } else if (hasLoadMore && position == (headerCount + getDataCount() + footerCount)) {
            position = -10001;
        } else {
            // Out-of-range positions get Integer.MIN_VALUE, which matches none of the type checks
            // in onCreateViewHolder.
            position = Integer.MIN_VALUE;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int itemCount = headerCount + footerCount + getDataCount();
        if (hasLoadMore) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers, footers and the load-more row are skipped here.
        if (isNormalPosition(position)) {
            super.onBindViewHolder(holder, position);
            // The row is marked activated when its data index equals currentIndex and cleared
            // otherwise, so a recycled row does not keep the mark.
            holder.itemView.setActivated(position - headerCount == currentIndex);
        }
    }

    /** The data row marked as the current one (shown activated), or -1. */
    public int currentIndex = -1;

    /**
     * Refreshes both the previously current row and the new one, each shifted by headerCount; an
     * old value of -1 skips the first refresh.
     */
    public void setCurrentIndex(int index) {
        int old = currentIndex;
        currentIndex = index;
        if (old >= 0) {
            notifyItemChanged(headerCount + old);
        }
        notifyItemChanged(headerCount + index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Reverses getItemViewType: header type -k returns headerHolders[k], and footer type
        // -10000-k returns footerHolders[k].
        if (isNormalType(viewType)) {
            holder = super.onCreateViewHolder(parent, viewType);
        } else if (isHeaderType(viewType)) {
            holder = headerHolders.get(0 - viewType);
        } else if (isFooterType(viewType)) {
            holder = footerHolders.get(-10000 - viewType);
        } else if (isLoadMoreType(viewType)) {
            // A new load-more holder is made each time and receives whatever loadMoreListener is
            // set at that moment.
            holder = new LoadMoreViewHolder(parent, loadMoreListener);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position at attach time decides whether the row is a header, footer or
        // load-more row.
        int position = holder.getLayoutPosition();
        if (!isNormalPosition(position)) {
            // 头部、底部和加载更多在瀑布流中占满整行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * 设置加载更多回调
     *
     * @param loadMoreListener 加载更多监听
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 获取列表数据
     *
     * @return 数据集合
     */
    public List<T> getItems() {
        return items;
    }

    public boolean deleteItem(T item) {
        return removeItem(item, true);
    }

    public boolean removeItem(T item, boolean isNotify) {
        // indexOf uses equals, so the first equal item is removed; a missing item gives -1, which
        // removeItemAt ignores, and false is returned.
        int position = items.indexOf(item);
        removeItemAt(position, isNotify);
        return position >= 0;
    }

    public T removeItemAt(int position, boolean isNotify) {
        Item item = null;
        // Out-of-range positions return null without touching the list or notifying.
        if (position >= 0 && position < items.size()) {
            item = items.remove(position);
            if (isNotify) {
                try {
                    // Items index 0 sits at adapter row headerCount, so with 2 headers, index 3
                    // notifies row 5.
                    notifyItemRemoved(headerCount + position);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyDataSetChanged();
                }
            }
        }
        //noinspection unchecked
        return (T) item;
    }

    /**
     * 清除数据源
     */
    public void clearItems(boolean isNotify) {
        // Headers and footers stay; only the data rows are dropped.
        items.clear();
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清除列表数据
     */
    public void clear() {
        clearItems(true);
    }

    /**
     * 头部view的数量
     *
     * @return headerItem数量
     */
    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * itemView数量
     *
     * @return 数据个数
     */
    public int getDataCount() {
        return items.size();
    }

    public boolean isNormalPosition(int position) {
        return isNormalType(getItemViewType(position));
    }

    public boolean isNormalType(int viewType) {
        return viewType > 0;
    }

    public boolean isHeaderType(int viewType) {
        return viewType <= 0 && viewType > -10000;
    }

    public boolean isFooterType(int viewType) {
        return viewType < 0 && viewType <= -10000 && viewType > -10001;
    }

    public boolean isLoadMoreType(int viewType) {
        return viewType < 0 && viewType == -10001;
    }
}
