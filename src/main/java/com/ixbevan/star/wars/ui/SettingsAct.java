/*
 * Shows the signed-in user's profile from the shared UserSession and sends the gender, portrait
 * and nickname rows to UserInfoAct. The password row goes to PswChangeAct, and the logout button
 * logs out. The session is bound in onInitView and bound again in onResume, so edits made on those
 * screens show on return. Logout calls the API and, on a success answer or an error alike, clears
 * the stored session and closes this screen.
 */
package com.ixbevan.star.wars.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ActivityNavigator;
import app.binding.ApiClient;
import app.binding.ApiService;
import app.binding.AsyncTaskUtils;
import app.binding.CommonResponse;
import app.binding.DeviceInfo;
import app.binding.ErrorObserver;
import app.binding.SchedulerProvider;
import app.binding.SettingsActBinding;
import app.binding.UserSession;

public class SettingsAct extends BaseEnjoyActivity implements View.OnClickListener {

    public SettingsActBinding binding;

    @Override
    public String getPageTitle() {
        return getString(R.string.user_info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds a fresh read of the session each time the screen returns to the front.
        UserSession session = DeviceInfo.getSession();
        binding.setUserInfo(session);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_settings);
        binding.logoutButton.setOnClickListener(this);
        binding.pswEditLayout.setOnClickListener(this);
        binding.genderLayout.setOnClickListener(this);
        binding.nicknameLayout.setOnClickListener(this);
        binding.portraitLayout.setOnClickListener(this);
        UserSession session = DeviceInfo.getSession();
        binding.setUserInfo(session);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.psw_edit:
                ActivityNavigator.startActivity(this, PswChangeAct.class);
                break;
            // Three rows fall through to this case and open the same editing screen.
            case R.id.user_gender:
            case R.id.user_portrait:
            case R.id.user_nickname:
                ActivityNavigator.startActivity(this, UserInfoAct.class);
                break;
        }
    }

    public final void logout() {
        showProgressDialog();
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        addDisposable(service.logout()
            .subscribeOn(SchedulerProvider.getDefaultScheduler())
            .observeOn(AsyncTaskUtils.mainThread())
            .subscribeWith(new ErrorObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse value) {
                    // The response body is not checked; the session is cleared and the screen
                    // closed whatever the server returned.
                    hideLoadingDialog();
                    DeviceInfo.clearSession();
                    finish();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoadingDialog();
                    DeviceInfo.clearSession();
                    finish();
                }
            })
        );
    }
}
