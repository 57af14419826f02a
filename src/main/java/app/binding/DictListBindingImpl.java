/*
 * Concrete binding for the dictionary list layout. The constructor casts the mapped slots into
 * fields, including two text views that only this class holds, and then invalidates everything. A
 * new dictInfo sets dirty bit 0x1 and schedules a rebind, and executeBindings writes the entry's
 * subtitle and dictFile into those two text views whenever bit 0x1 or 0x2 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.dict.R;

public class DictListBindingImpl extends DictListBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 3 to 6 come from ids. Slots 0 to 2 (the root, subtitleText and dictNameText) have no
    // entry and are found by their binding tags, so 7 slots are mapped.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 3);
    sViewsWithIds.put(R.id.jump_dict, 4);
    sViewsWithIds.put(R.id.content_container, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView dictNameText;
  /**
   * All bits are set at first. invalidateAll lowers the value to 0x2, the invalidate-all bit,
   * while 0x1 marks a dictInfo change.
   */
  public long mDirtyFlags = -1;

  public DictListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
        sIncludes, sViewsWithIds));
  }
  public DictListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,
        0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (com.extstars.android.tabbar.TitleToolbar) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[1];
    this.subtitleText.setTag(null);
    this.dictNameText = (android.widget.TextView) bindings[2];
    this.dictNameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 9 matches notifyPropertyChanged(9) in setDictInfo; any other id returns false.
    if (9 == variableId) {
      setDictInfo((DictEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDictInfo(@Nullable DictEntry dictInfo) {
    this.dictInfo = dictInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change during this pass sets a new bit
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DictEntry dictInfo = this.dictInfo;
    java.lang.String dictInfoSubtitle = null;
    java.lang.String dictInfoDictFile = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null dictInfo both strings stay null, so both text views are cleared; getSubtitle
        // is called only on a non-null entry.
        if (dictInfo != null) {
          // read dictInfo.dictFile
          dictInfoDictFile = dictInfo.dictFile;
          // read dictInfo.subtitle
          dictInfoSubtitle = dictInfo.getSubtitle();
        }
    }
    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so both views are
    // written even if dictInfo never changed.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, dictInfoSubtitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dictNameText, dictInfoDictFile);
    }
  }
}
