/*
 * Binds the profile editor's views. The constructor looks up six views by id. setFemale stores
 * variable 8 and keeps the two gender buttons mirroring an observable flag. setUserInfo stores
 * variable 16 and fills the nickname and avatar once from a UserInfo.
 */
package app.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;

/** Binding of act_user_info (the profile editor). */
public class UserInfoBinding extends PlainBinding {

    public final CompoundButton genderMan;
    public final CompoundButton genderWoman;
    public final View replacePortrait;
    public final View tvSave;
    public final EditText nickname;
    public final ImageView portraitImage;

    public UserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, new int[]{R.id.gender_man, R.id.gender_woman, R.id.replace_portrait, R.id.tv_save, R.id.nickname, R.id.iv_portrait}, 8, 16);
        // Indices 1 to 6 follow the order of the id array passed to super, so reordering that
        // array changes which view each field gets.
        genderMan = view(1);
        genderWoman = view(2);
        replacePortrait = view(3);
        tvSave = view(4);
        nickname = view(5);
        portraitImage = view(6);
    }

    /** The gender buttons follow the value. */
    public void setFemale(ObservableBoolean value) {
        setVariable(8, value);
        // On each change, exactly one button ends up checked: man when the flag is false, woman
        // when it is true.
        value.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                genderMan.setChecked(!value.get());
                genderWoman.setChecked(value.get());
            }
        });
        // Applies the current value at once, because the callback fires only on later changes.
        genderMan.setChecked(!value.get());
        genderWoman.setChecked(value.get());
    }

    public void setUserInfo(Object value) {
        setVariable(16, value);
        // The cast requires a UserInfo or a subclass such as UserSession, and a null value throws
        // at getNickname.
        UserInfo user = (UserInfo) value;
        nickname.setText(user.getNickname());
        // An empty or null avatar clears the image.
        ViewUtils.setAvatar(portraitImage, user.getAvatar());
    }
}
