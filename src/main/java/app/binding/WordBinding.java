/*
 * Data-binding class that shows an AnkiCardItem's summary word and dict in two TextViews, and
 * sends clicks on the row layout to an ItemClickHandler along with the item. Each setter sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then clears the bits and refreshes the
 * views they cover. Bit 1 marks the presenter, 2 the item and 4 a full refresh. Nothing is
 * observed for field changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class WordBinding extends ItemBindingBase implements ClickDispatcher.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags;
    public final View.OnClickListener mCallback1;
    public final LinearLayoutCompat mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;

    public WordBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of views mapped into the bindings array, read at indices 0 to 2 below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public WordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 means no observable fields are registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        this.mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough because both masks in executeBindings include it.
            this.mDirtyFlags = 4;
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
            setItem((AnkiCardItem) variable);
        }
        return true;
    }

    public void setPresenter(ItemClickHandler presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // No mask in executeBindings includes bit 1; the presenter matters only when a click
            // is handled.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setItem(AnkiCardItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String cardSummaryWord = null;
        String cardSummaryDict = null;
        AnkiCardItem localItem = this.mItem;
        // Mask 6 is bits 2 and 4. A null item or summary leaves both strings null, so the two
        // TextViews are cleared instead of keeping old text.
        if (((6 & localDirtyFlags) != 0) && localItem != null) {
            CardSummary localItemCardSummary = localItem.cardSummary;
            if (localItemCardSummary != null) {
                cardSummaryDict = localItemCardSummary.dict;
                cardSummaryWord = localItemCardSummary.word;
            }
        }

        if ((localDirtyFlags & 4) != 0) {
            // The click listener is attached only on a full refresh.
            this.mboundView0.setOnClickListener(this.mCallback1);
        }

        if ((localDirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, cardSummaryWord);
            TextViewBindingAdapter.setText(this.mboundView2, cardSummaryDict);
        }
    }

    @Override
    public final void handleClickCallback(int ignored, View view) {
        // Reads the presenter and item current at click time; the item may be null and is passed
        // on as is.
        ItemClickHandler localItemItemClickHandler = this.mPresenter;
        AnkiCardItem localItem = this.mItem;

        boolean localItemItemClickHandlerNotNull = localItemItemClickHandler != null;
        if (localItemItemClickHandlerNotNull) {
            localItemItemClickHandler.onItemClick(view, localItem);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can require a rebind.
        return false;
    }
}
