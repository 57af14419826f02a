/*
 * The row is a ProgressBar built in code, full width and as tall as its content; this class only
 * stores the listener, for code holding the holder to call.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/** The "loading more" row at the end of a list. */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public final LoadMoreListener listener;

    public LoadMoreViewHolder(ViewGroup parent, LoadMoreListener listener) {
        super(new ProgressBar(parent.getContext()));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listener = listener;
    }
}
