/*
 * Data-binding class that keeps a row layout, a radio button and a tag TextView in step with a
 * ToggleModel, and sends row clicks to an ItemClickHandler. The setters, and changes of the
 * observed checked flag, each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views they affect. Bit 1 marks a
 * change of toggle.checked, 2 the presenter, 4 the toggle and 8 a full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToggleBinding extends ToggleBindingBase implements ClickDispatcher.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;
    public final View.OnClickListener mCallback1;
    public final LinearLayout mboundView0;
    public final AppCompatRadioButton mboundView1;

    public ToggleBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of views mapped into the bindings array, read at indices 0 to 2 below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable slot, local field 0, which holds toggle.checked.
        super(bindingComponent, root, 1, (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatRadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        // Clicks on the row reach handleClickCallback through this dispatcher with id 1.
        this.mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough because every mask in executeBindings includes it.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other variable id so the caller knows the variable was not
        // handled.
        if (12 == variableId) {
            setPresenter((ItemClickHandler) variable);
        } else if (18 != variableId) {
            return false;
        } else {
            setToggle((ToggleModel) variable);
        }
        return true;
    }

    public void setPresenter(ItemClickHandler presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // No mask in executeBindings includes bit 2, so no view is refreshed for this; the
            // presenter is read at click time.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setToggle(ToggleModel toggle) {
        this.mToggle = toggle;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, toggle.checked, is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeChecked((ObservableBoolean) object, fieldId);
    }

    public final boolean onChangeChecked(ObservableBoolean checked, int fieldId) {
        // ObservableBoolean.set notifies with field id 0; returning true tells the framework a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change made during binding sets fresh
            // bits for the next pass.
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ToggleModel localToggle = this.mToggle;

        ObservableBoolean toggleChecked = null;
        boolean toggleCheckedGet = false;
        String toggleTagDataTag = null;
        // Mask 13 is bits 1, 4 and 8. For example, flags 1 after only checked changed reads the
        // checked value, skips the tag and updates just the radio button.
        if ((13 & localDirtyFlags) != 0) {
            if (((localDirtyFlags & 12) != 0) && localToggle != null) {
                TagData localToggleTagData = localToggle.tagData;
                if (localToggleTagData != null) {
                    toggleTagDataTag = localToggleTagData.tag;
                }
            }
            if (localToggle != null) {
                toggleChecked = localToggle.checked;
            }
            // Moves the observer to the current toggle's checked field, so a replaced toggle's old
            // field no longer triggers rebinds; null clears the slot.
            updateRegistration(0, toggleChecked);
            if (toggleChecked != null) {
                toggleCheckedGet = toggleChecked.get();
            }
        }

        if ((localDirtyFlags & 8) != 0) {
            // The click listener is attached only on a full refresh.
            this.mboundView0.setOnClickListener(this.mCallback1);
        }

        if ((localDirtyFlags & 13) != 0) {
            // A null toggle or checked field leaves toggleCheckedGet false, so the button is
            // unchecked.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, toggleCheckedGet);
        }

        if ((localDirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.tagView, toggleTagDataTag);
        }
    }

    @Override
    public final void handleClickCallback(int ignored, View view) {
        // Reads the presenter and toggle current at click time; the toggle may be null and is
        // passed on as is.
        ItemClickHandler localItemItemClickHandler = this.mPresenter;
        ToggleModel localToggle = this.mToggle;

        boolean localItemItemClickHandlerNotNull = localItemItemClickHandler != null;
        if (localItemItemClickHandlerNotNull) {
            localItemItemClickHandler.onItemClick(view, localToggle);
        }
    }
}
