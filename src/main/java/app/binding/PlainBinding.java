package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A binding whose layout binds no expression: it finds the layout's views by id (slot 0 is the
 * root, the ids take slots 1..n in order) and keeps the variables it is given.
 */
public class PlainBinding extends ViewDataBinding {

    public final Object[] views;
    public final SparseArray<Object> variables = new SparseArray<>();
    private final int[] variableIds;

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
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
