/*
 * Concrete binding for the change-password layout. A static id table tells mapBindings which array
 * slot each view goes in, and the constructor casts those slots into the base-class fields before
 * marking everything dirty. The layout binds no variables or observables, so a rebind only clears
 * the dirty flags.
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

public class ChangePasswordBindingImpl extends ChangePasswordBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 4 come from these ids and slot 0 is the root LinearLayout, so mapBindings is
    // asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 1);
    sViewsWithIds.put(R.id.et_used_psw, 2);
    sViewsWithIds.put(R.id.et_new_psw, 3);
    sViewsWithIds.put(R.id.tv_sure, 4);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  /**
   * Starts with all bits set, so hasPendingBindings is true from construction; invalidateAll then
   * replaces the value with 0x1.
   */
  public long mDirtyFlags = -1;

  public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
        sIncludes, sViewsWithIds));
  }
  public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 (et_new_psw) becomes newPasswordEdit and slot 2 (et_used_psw) becomes
    // usedPasswordEdit; a local field count of 0 means nothing is observed.
    super(bindingComponent, root,
        0
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[2]
        , (com.extstars.android.tabbar.TitleToolbar) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
      // Accepts every id and reports success without storing anything.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
