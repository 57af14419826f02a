/*
 * Concrete binding for the main layout. Ids fill slots 1 to 4, and the root LinearLayoutCompat,
 * found by its tag, fills slot 0 and also serves as rootLayout. With no variables or observables,
 * invalidation only sets a flag, which executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.dict.R;

public class MainBindingImpl extends MainBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar_layout, 1);
    sViewsWithIds.put(R.id.toolbar_main, 2);
    sViewsWithIds.put(R.id.tabs, 3);
    sViewsWithIds.put(R.id.vp_app, 4);
  }
  /**
   * All bits are set at first so the binding counts as pending; invalidateAll resets the value to
   * 0x1.
   */
  public long mDirtyFlags = -1;

  public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
        sIncludes, sViewsWithIds));
  }
  public MainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,
        0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (com.extstars.android.tabbar.TitleToolbar) bindings[2]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    // Clears the binding tag on the root, which here is rootLayout itself rather than a separate
    // mboundView0.
    this.rootLayout.setTag(null);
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
      // Accepts every id and reports success without storing the value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing is written to any view; a rebind only clears the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
