/*
 * Binds a screen with a toolbar and a fixed description. The constructor maps three views, stores
 * the root layout and the description text, and schedules a full refresh. The only dirty bit is
 * 0x1, set by invalidateAll; executeBindings clears it and fills the description from a string
 * resource. onFieldChange always returns false, so it never marks anything dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

public class VipBinding extends TitleBarBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The toolbar lands in slot 2; slots 0 and 1 hold the root layout and the description view.
    sViewsWithIds.put(R.id.toolbar_main, 2);
  }

  public VipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public VipBinding(DataBindingComponent bindingComponent,
                     View root,
                     Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.extstars.android.tabbar.TitleToolbar) bindings[2]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.vipDescText = (android.widget.TextView) bindings[1];
    this.vipDescText.setTag(null);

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
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for any id without storing the value.
    return true;
  }


  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Runs on the first binding after construction and after each invalidateAll; otherwise the
    // text is left as it is.
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtils.setText(vipDescText, vipDescText.getResources().getString(R.string.app_vip_desc));
    }
  }

  // dirty flag
  public  long mDirtyFlags = -1L;
  public final android.widget.LinearLayout rootLayout;
  public final android.widget.TextView vipDescText;
}
