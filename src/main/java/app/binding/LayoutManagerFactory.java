package app.binding;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Makes the layout manager of the app's lists: a vertical list. */
public class LayoutManagerFactory {
    private static final LayoutManagerFactory INSTANCE = new LayoutManagerFactory();

    public static LayoutManagerFactory getInstance() {
        return INSTANCE;
    }

    public RecyclerView.LayoutManager create(Context context) {
        return new LinearLayoutManager(context);
    }
}
