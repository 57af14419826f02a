package app.binding;

import android.view.View;

/** A binding's long-click listener: hands the long click to the binding with its source id. */
public class LongClickDispatcher implements View.OnLongClickListener {

    public interface LongClickHandler {
        boolean handleDragInteraction(int sourceId, View view);
    }

    public final LongClickHandler handler;
    public final int sourceId;

    public LongClickDispatcher(LongClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View view) {
        return handler.handleDragInteraction(sourceId, view);
    }
}
