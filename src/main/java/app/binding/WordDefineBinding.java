/*
 * Binds the definition of a DefinitionHeaderItem to four text views (summary, defineCn, defineEn
 * and guideEn), hiding each view whose text is null or empty. setWordItem stores the item, raises
 * bit 2 and requests a rebind; executeBindings snapshots and clears the dirty bits under the
 * instance lock and rewrites all four views when bit 2 or the full-invalidation bit 4 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class WordDefineBinding extends BaseWordDefineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because there are no id-only views; all five slots of the bindings array hold bound
     * views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 2 marks a new word item and bit 4 a full invalidation; the constructor's invalidateAll
     * replaces the initial all-ones value with 4.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayoutCompat wordLayout;

    public WordDefineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public WordDefineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (TextView) bindings[4]
              , (com.ixbevan.star.wars.view.WordTextView) bindings[3]
              , (com.ixbevan.star.wars.view.WordTextView) bindings[2]
              , (com.ixbevan.star.wars.view.WordTextView) bindings[1]
        );
        this.wordLayout = (LinearLayoutCompat) bindings[0];
        this.wordLayout.setTag(null);
        this.defineCnView.setTag(null);
        this.enDefineView.setTag(null);
        this.guideView.setTag(null);
        this.wordView.setTag(null);
        setRootTag(root);
        // Called after every view field is set, so the first pass can bind all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside the 0x6 mask, so the next pass rewrites every view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 12 goes to setViewModel and id 18 to setWordItem; other ids return false.
        if (12 == variableId) {
            setViewModel((ItemClickHandler) variable);
        } else if (18 == variableId) {
            setWordItem((DefinitionHeaderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemClickHandler viewModel) {
        // Only stores the handler: no dirty bit, notification or rebind, and executeBindings does
        // not read it, so the views are unaffected.
        this.viewModel = viewModel;
    }

    public void setWordItem(@Nullable DefinitionHeaderItem wordItem) {
        this.mWordItem = wordItem;
        synchronized (this) {
            // Set under the lock executeBindings uses, so an item set during a pass is bound on
            // the next one.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together, and the views are bound from this snapshot
        // without the lock.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wordItemDefinitionText = null;
        java.lang.String wordItemDefinitionDefineCn = null;
        boolean wordItemDefinitionDefineCnIsEmpty = false;
        boolean wordItemDefinitionIsEmpty = false;
        app.binding.DefinitionEntry wordItemDefinition = null;
        boolean wordItemDefinitionDefineEnIsEmpty = false;
        java.lang.String wordItemDefinitionDefineEn1 = null;
        app.binding.DefinitionHeaderItem wordItem = mWordItem;
        java.lang.String wordItemDefinitionGuideCn = null;
        boolean wordItemDefinitionGuideCnIsEmpty = false;

        if ((dirtyFlags & 0x6L) != 0) {


            // A null item or a null definition leaves all four strings null, so every view below
            // gets null text and is hidden.
            if (wordItem != null) {
                // read wordItem.definition
                wordItemDefinition = wordItem.definition;
            }
            if (wordItemDefinition != null) {
                // read wordItem.definition.text
                wordItemDefinitionText = wordItemDefinition.getSummary();
                // read wordItem.definition.defineCn
                wordItemDefinitionDefineCn = wordItemDefinition.defineCn;
                // read wordItem.definition.guideEn
                wordItemDefinitionGuideCn = wordItemDefinition.guideEn;
                // read wordItem.definition.defineEn
                wordItemDefinitionDefineEn1 = wordItemDefinition.defineEn;
            }


            // read TextUtils.isEmpty(wordItem.definition.text)
            wordItemDefinitionIsEmpty = android.text.TextUtils.isEmpty(wordItemDefinitionText);
            // read TextUtils.isEmpty(wordItem.definition.defineCn)
            wordItemDefinitionDefineCnIsEmpty = android.text.TextUtils.isEmpty(wordItemDefinitionDefineCn);
            // read TextUtils.isEmpty(wordItem.definition.guideCn)
            wordItemDefinitionGuideCnIsEmpty = android.text.TextUtils.isEmpty(wordItemDefinitionGuideCn);
            // read TextUtils.isEmpty(wordItem.definition.defineEn)
            wordItemDefinitionDefineEnIsEmpty = android.text.TextUtils.isEmpty(wordItemDefinitionDefineEn1);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Each view gets its text and is then hidden when that text is null or empty: for
            // example defineCn "x" with defineEn null keeps defineCnView shown and hides
            // enDefineView.
            TextViewBindingAdapter.setText(this.defineCnView, wordItemDefinitionDefineCn);
            ViewUtils.setGone(this.defineCnView, wordItemDefinitionDefineCnIsEmpty);

            TextViewBindingAdapter.setText(this.enDefineView, wordItemDefinitionDefineEn1);
            ViewUtils.setGone(this.enDefineView, wordItemDefinitionDefineEnIsEmpty);

            TextViewBindingAdapter.setText(this.guideView, wordItemDefinitionGuideCn);
            ViewUtils.setGone(this.guideView, wordItemDefinitionGuideCnIsEmpty);

            TextViewBindingAdapter.setText(this.wordView, wordItemDefinitionText);
            ViewUtils.setGone(this.wordView, wordItemDefinitionIsEmpty);

        }
    }
}
