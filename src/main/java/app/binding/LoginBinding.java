/*
 * Abstract binding for the login form. It stores three input fields and five text views passed in
 * by LoginBindingImpl, plus an ObservableBoolean named editable that the subclass watches. On each
 * rebind, that value decides what enabled state the input layout and the text views receive.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ixbevan.star.wars.view.FixedTextInputEditText;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final FixedTextInputEditText emailEdit;

  @NonNull
  public final FixedTextInputEditText nicknameEdit;

  @NonNull
  public final FixedTextInputEditText passwordEdit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView signUpText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView forgotText;

  /**
   * Set this through setEditable so the binding registers as a listener; a direct write is not
   * observed.
   */
  @Bindable
  public ObservableBoolean editable;

  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixedTextInputEditText emailEdit, FixedTextInputEditText nicknameEdit,
      FixedTextInputEditText passwordEdit, TextView titleText, TextView hintText, TextView signUpText,
      TextView loginText, TextView forgotText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEdit = emailEdit;
    this.nicknameEdit = nicknameEdit;
    this.passwordEdit = passwordEdit;
    this.titleText = titleText;
    this.hintText = hintText;
    this.signUpText = signUpText;
    this.loginText = loginText;
    this.forgotText = forgotText;
  }

  /**
   * Null is accepted, and the subclass binds it the same way as false.
   */
  public abstract void setEditable(@Nullable ObservableBoolean editable);
}
