/*
 * A single callback with no arguments; LoadMoreViewHolder keeps one.
 */
package app.binding;

public interface LoadMoreListener {
    void onLoadMore();
}
