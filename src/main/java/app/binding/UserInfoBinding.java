package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;

/** Binding of act_user_info (the profile editor). */
public class UserInfoBinding extends PlainBinding {

    public final View genderMan;
    public final View genderWoman;
    public final View replacePortrait;
    public final View tvSave;
    public final EditText nickname;

    public UserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.gender_man, R.id.gender_woman, R.id.replace_portrait, R.id.tv_save, R.id.nickname}, 8, 16);
        genderMan = view(1);
        genderWoman = view(2);
        replacePortrait = view(3);
        tvSave = view(4);
        nickname = view(5);
    }

    public void setFemale(ObservableBoolean value) {
        setVariable(8, value);
    }

    public void setUserInfo(Object value) {
        setVariable(16, value);
    }
}
