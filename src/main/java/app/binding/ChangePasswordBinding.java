/*
 * Abstract binding base for the change-password screen. It keeps final references to two password
 * edit fields, a title toolbar and a submit text view, and hands the binding component, root view
 * and local field count to ViewDataBinding. ChangePasswordBindingImpl supplies these views from
 * its mapped bindings array.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.extstars.android.tabbar.TitleToolbar;

public abstract class ChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final EditText usedPasswordEdit;

  @NonNull
  public final TitleToolbar toolbar;

  @NonNull
  public final TextView submitText;

  public ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText newPasswordEdit, EditText usedPasswordEdit, TitleToolbar toolbar,
      TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newPasswordEdit = newPasswordEdit;
    this.usedPasswordEdit = usedPasswordEdit;
    this.toolbar = toolbar;
    this.submitText = submitText;
  }
}
