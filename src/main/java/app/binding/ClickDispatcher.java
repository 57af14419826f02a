package app.binding;

import android.view.View;

/** A binding's click listener: hands the click to the binding with the id of its source view. */
public class ClickDispatcher implements View.OnClickListener {

    public interface ClickHandler {
        void handleClickCallback(int sourceId, View view);
    }

    public final ClickHandler handler;
    public final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClickCallback(sourceId, view);
    }
}
