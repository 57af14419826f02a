/*
 * Exposes the forgotten-password form's submit view and email field; view(1) and view(2) follow
 * the order of the ids given to super.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of act_psw_forget (the forgotten-password form). */
public class ForgetPasswordBinding extends PlainBinding {

    public final TextView submitButton;
    public final EditText emailEdit;

    public ForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.tv_sure, R.id.et_email});
        submitButton = view(1);
        emailEdit = view(2);
    }
}
