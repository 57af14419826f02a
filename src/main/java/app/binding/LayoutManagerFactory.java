package app.binding;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The lists' layout manager: one vertical column. */
public class LayoutManagerFactory {
    private static final LayoutManagerFactory INSTANCE = new LayoutManagerFactory();

    public static LayoutManagerFactory getInstance() {
        return INSTANCE;
    }

    public RecyclerView.LayoutManager create(Context context) {
        return new LinearLayoutManager(context);
    }
}
