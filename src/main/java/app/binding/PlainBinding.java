package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout binds no expression: it finds the layout's views by id (slot 0 is the
 * root, the ids take slots 1..n in order) and keeps the variables it is given. A row's binding
 * shows its item (variable viewModel) in onBind, and a click on the row or on one of the views
 * given to clickable() goes to its click handler (variable onClickPresenter).
 */
public class PlainBinding extends ViewDataBinding {

    public final Object[] views;
    public final SparseArray<Object> variables = new SparseArray<>();
    private final int[] variableIds;
    private boolean dirty;

    public PlainBinding(DataBindingComponent bindingComponent, View root, int[] viewIds, int... variableIds) {
        super(bindingComponent, root, 0);
        SparseIntArray slots = new SparseIntArray();
        for (int i = 0; i < viewIds.length; i++) {
            slots.put(viewIds[i], i + 1);
        }
        this.views = mapBindings(bindingComponent, root, viewIds.length + 1, null, slots);
        this.variableIds = variableIds;
        root.setTag(null);
        setRootTag(root);
    }

    /** The view of slot i (1-based, in the order of the ids). */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int slot) {
        return (V) views[slot];
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        for (int id : variableIds) {
            if (id == variableId) {
                variables.put(variableId, value);
                notifyPropertyChanged(variableId);
                synchronized (this) {
                    dirty = true;
                }
                requestRebind();
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        onBind(variables.get(BR.item));
    }

    /** Shows the item; the default shows nothing. */
    protected void onBind(Object item) {
    }

    /** Clicks on these views (the root when none is given) go to the click handler with the item. */
    @SuppressWarnings("unchecked")
    protected void clickable(View... targets) {
        View[] views = targets.length == 0 ? new View[]{getRoot()} : targets;
        for (View target : views) {
            target.setOnClickListener(v -> {
                Object handler = variables.get(BR.clickHandler);
                Object item = variables.get(BR.item);
                if (handler instanceof ItemClickHandler && item instanceof Item) {
                    ((ItemClickHandler<Item>) handler).onItemClick(v, (Item) item);
                }
            });
        }
    }
}
