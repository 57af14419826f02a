/*
 * Binds the "me" tab: six entry rows, the nickname text and two binding variables, a login flag
 * and a user. Each setter redraws the nickname line from both variables.
 */
package app.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;

/** Binding of frg_my (the "me" tab). */
public class FrgMyBinding extends PlainBinding {

    public final View userInfo;
    public final View appDictMng;
    public final View appAnki;
    public final View appSetting;
    public final View appFeedback;
    public final View latestVerCheck;
    public final TextView nicknameText;

    public FrgMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.user_info, R.id.app_dict_mng, R.id.app_anki, R.id.app_setting, R.id.app_feedback, R.id.latest_ver_check, R.id.tv_nickname}, 7, 15);
        userInfo = view(1);
        appDictMng = view(2);
        appAnki = view(3);
        appSetting = view(4);
        appFeedback = view(5);
        latestVerCheck = view(6);
        nicknameText = view(7);
    }

    /**
     * Stored in slot 7, which showUser reads back, so the two setters can be called in either
     * order.
     */
    public void setIsLogin(ObservableBoolean value) {
        setVariable(7, value);
        showUser();
    }

    public void setUser(Object value) {
        setVariable(15, value);
        showUser();
    }

    /** Signed in: the nickname, or the email where there is none; otherwise the sign-in prompt. */
    private void showUser() {
        ObservableBoolean isLogin = (ObservableBoolean) variables.get(7);
        UserInfo user = (UserInfo) variables.get(15);
        // All four checks must pass: a true flag with a user whose isLogin() is false still shows
        // the prompt, and so does a slot that is still null.
        if (isLogin != null && isLogin.get() && user != null && user.isLogin()) {
            nicknameText.setText(TextUtils.isEmpty(user.getNickname()) ? user.getEmail() : user.getNickname());
        } else {
            nicknameText.setText(R.string.login);
        }
    }
}
