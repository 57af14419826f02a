package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of act_settings (the account screen). */
public class SettingsActBinding extends PlainBinding {

    public final View logoutButton;
    public final View pswEditLayout;
    public final View genderLayout;
    public final View nicknameLayout;
    public final View portraitLayout;

    public SettingsActBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.logout, R.id.psw_edit, R.id.user_gender, R.id.user_nickname, R.id.user_portrait}, 16);
        logoutButton = view(1);
        pswEditLayout = view(2);
        genderLayout = view(3);
        nicknameLayout = view(4);
        portraitLayout = view(5);
    }

    public void setUserInfo(Object value) {
        setVariable(16, value);
    }
}
