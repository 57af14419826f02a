/*
 * Concrete binding for the dictionary info layout. The constructor casts the mapped slots into the
 * base fields, clears the tags on the views that carry a binding, and calls invalidateAll.
 * setDictInfo stores the entry, sets dirty bit 0x1 and schedules a rebind. executeBindings later
 * takes and clears the flags under the lock and, when either bit is set, copies dictInfo.dictFile
 * into dictNameTv.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.dict.R;

public class DictInfoBindingImpl extends DictInfoBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 9 come from ids. Slots 0 and 1 (the root LinearLayout and dictNameTv) have no
    // entry and are found by their binding tags, which gives 10 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 2);
    sViewsWithIds.put(R.id.iv_logo, 3);
    sViewsWithIds.put(R.id.tv_ver, 4);
    sViewsWithIds.put(R.id.tv_create, 5);
    sViewsWithIds.put(R.id.tv_total, 6);
    sViewsWithIds.put(R.id.dict_name, 7);
    sViewsWithIds.put(R.id.tv_dict_name, 8);
    sViewsWithIds.put(R.id.tv_about, 9);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  public long mDirtyFlags = -1;

  public DictInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
        sIncludes, sViewsWithIds));
  }
  public DictInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,
        0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.extstars.android.tabbar.TitleToolbar) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.dictNameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 is the invalidate-all bit and 0x1 is the dictInfo bit; executeBindings tests both
      // through the mask 0x3.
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
    // Id 3 is the id that setDictInfo reports to notifyPropertyChanged. Any other id returns
    // false, and a value for id 3 that is not a DictEntry throws ClassCastException.
    if (3 == variableId) {
      setDictInfo((DictEntry) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Null is allowed and clears dictNameTv's text on the next rebind.
   */
  public void setDictInfo(@Nullable DictEntry dictInfo) {
    this.dictInfo = dictInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change that lands during this pass
    // sets a fresh bit and triggers another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DictEntry dictInfo = this.dictInfo;
    java.lang.String dictInfoDictFile = null;

    // Example: after only setDictInfo the flags are 0x1, and 0x1 & 0x3 is 1, so the text is
    // refreshed; after invalidateAll they are 0x2, which passes too.
    if ((dirtyFlags & 0x3L) != 0) {
        if (dictInfo != null) {
          // read dictInfo.dictFile
          dictInfoDictFile = dictInfo.dictFile;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dictNameTv, dictInfoDictFile);
    }
  }
}
