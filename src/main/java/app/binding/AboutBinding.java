/*
 * Binds an about screen: it hands the views found by mapBindings to the toolbar-layout base and
 * this class, then keeps a title string and a fixed description text in step with them. setTitle
 * and invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Bit 0x1 means the title changed and bit 0x2 means a full refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixbevan.star.dict.R;

public class AboutBinding extends ToolbarLayoutBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Views with these ids land at the given slots of the array passed to the second constructor;
    // slots 0 to 2 are read there as the scroll view and the two text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 3);
    sViewsWithIds.put(R.id.app_privacy_agreement, 4);
    sViewsWithIds.put(R.id.app_open_source, 5);
  }

  public AboutBinding(DataBindingComponent bindingComponent,
                      View root) {
    // Six slots, one for each index 0 to 5 read by the next constructor.
    this(bindingComponent,root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public AboutBinding(DataBindingComponent bindingComponent,
                       View root,
                       Object[] bindings) {
    super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (com.extstars.android.tabbar.TitleToolbar) bindings[3]
    );
    this.descText = (android.widget.TextView) bindings[2];
    this.descText.setTag(null);
    this.scrollView = (android.widget.ScrollView)bindings[0];
    this.scrollView.setTag(null);
    this.titleText = (android.widget.TextView)bindings[1];
    this.titleText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs, so a pending title bit is replaced by the full-refresh bit,
      // and mask 0x3 below still covers the title.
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
      return false;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 17 is the only variable id this binding accepts; any other id returns false and stores
    // nothing.
    if (17 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = this.title;

    // Mask 0x3 updates the title on a title change or a full refresh; e.g. after only setTitle,
    // dirtyFlags is 0x1, so the title is set and the description below is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtils.setText(descText, descText.getResources().getString(R.string.app_about_desc));
    }
  }

  // dirty flag
  public  long mDirtyFlags = -1L;
  public final android.widget.TextView descText;
  public final android.widget.ScrollView scrollView;
  public final android.widget.TextView titleText;
}
