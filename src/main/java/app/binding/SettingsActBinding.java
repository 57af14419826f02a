package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.dict.R;

/** Binding of act_settings (the account screen). */
public class SettingsActBinding extends PlainBinding {

    public final View logoutButton;
    public final View pswEditLayout;
    public final View genderLayout;
    public final View nicknameLayout;
    public final View portraitLayout;
    public final TextView nicknameText;
    public final TextView emailText;
    public final ImageView portraitImage;

    public SettingsActBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.logout, R.id.psw_edit, R.id.user_gender, R.id.user_nickname, R.id.user_portrait, R.id.tv_nickname, R.id.tv_email, R.id.iv_portrait}, 16);
        logoutButton = view(1);
        pswEditLayout = view(2);
        genderLayout = view(3);
        nicknameLayout = view(4);
        portraitLayout = view(5);
        nicknameText = view(6);
        emailText = view(7);
        portraitImage = view(8);
    }

    public void setUserInfo(Object value) {
        setVariable(16, value);
        UserInfo user = (UserInfo) value;
        nicknameText.setText(user.getNickname());
        emailText.setText(user.getEmail());
        ViewUtils.setAvatar(portraitImage, user.getAvatar());
    }
}
