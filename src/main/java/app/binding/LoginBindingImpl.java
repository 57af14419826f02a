/*
 * Concrete binding for the login layout, driven by one ObservableBoolean. setEditable registers
 * the observable as local field 0, sets dirty bit 0x1 and schedules a rebind. Later changes to the
 * observable reach onFieldChange, which sets the same bit. executeBindings reads the boolean once
 * and passes it, or its negation, to ViewUtils for the input layout and the five text views.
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

public class LoginBindingImpl extends LoginBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Only the three edit fields have ids (slots 7 to 9). Slots 0 to 6 are the root, the
    // TextInputLayout and five text views, found by their binding tags, hence 10 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_email, 7);
    sViewsWithIds.put(R.id.et_psw, 8);
    sViewsWithIds.put(R.id.et_nickname, 9);
  }
  // views
  @NonNull
  public final LinearLayout mboundView0;
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout mboundView1;
  public long mDirtyFlags = -1;

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
        sIncludes, sViewsWithIds));
  }
  public LoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the observable slot used by updateRegistration(0, ...).
    // Slot 9 (et_nickname) goes to nicknameEdit and slot 8 (et_psw) goes to passwordEdit.
    super(bindingComponent, root, 1
        , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[7]
        , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[9]
        , (com.ixbevan.star.wars.view.FixedTextInputEditText) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.titleText.setTag(null);
    this.hintText.setTag(null);
    this.signUpText.setTag(null);
    this.loginText.setTag(null);
    this.forgotText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit and 0x1 is the editable bit; executeBindings acts on either.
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
    if (7 == variableId) {
      setEditable((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEditable(@Nullable androidx.databinding.ObservableBoolean editable) {
    // Moves the listener from the previous observable, if any, to this one, so its changes come
    // back as local field 0.
    updateRegistration(0, editable);
    this.editable = editable;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local field 0 exists, and its object is the registered editable.
        return onEditableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  public final boolean onEditableChanged(androidx.databinding.ObservableBoolean editable, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the id an Observable sends when its whole value changes, as
      // ObservableBoolean.set does; returning true asks the binding to rebind.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean editable = this.editable;
    // Defaults to false, so a null editable is bound as not editable.
    boolean androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable = false;

    boolean notEditable = false;

    // Example: when editable holds true, the input layout and the hint, title and forgot views get
    // true, and the sign-up and login views get false; when it holds false or is null, every view
    // gets the opposite value.
    if ((dirtyFlags & 0x3L) != 0) {
        if (editable != null) {
          // read editable.get()
          androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable = editable.get();
        }

        // !editable.get()
        notEditable = !androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.binding.ViewUtils.setInputEnabled    (this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable);
      app.binding.ViewUtils.setTextEnabled     (this.hintText  , androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable);
      app.binding.ViewUtils.setTextEnabled     (this.titleText, androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable);
      app.binding.ViewUtils.setTextEnabled     (this.forgotText     , androidxDatabindingViewDataBindingSafeUnboxEditableGetEditable);

      app.binding.ViewUtils.setTextEnabled     (this.signUpText     , notEditable);
      app.binding.ViewUtils.setTextEnabled     (this.loginText     , notEditable);

    }
  }
}
