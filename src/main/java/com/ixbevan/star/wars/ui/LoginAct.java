/*
 * Runs one screen in two modes, sign-in and sign-up, switched by isLoginMode, which drives both
 * the layout's editable fields and the page title. A click validates the form into the email,
 * password and nickname fields. Then login or register calls the API on a background scheduler and
 * handles the answer on the main thread. A good login stores the session and chains into
 * checkActivation, whose completion or failure opens MainAct and closes this screen. loginEnabled
 * is cleared while a login request is out, and during that span showLoginIfNeeded opens nothing.
 */
package com.ixbevan.star.wars.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.tabs.MainAct;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ActivateResult;
import app.binding.ActivationManager;
import app.binding.ApiClient;
import app.binding.ApiService;
import app.binding.AsyncTaskUtils;
import app.binding.CommonResponse;
import app.binding.DeviceInfo;
import app.binding.DeviceItem;
import app.binding.DeviceListResponse;
import app.binding.EmailValidator;
import app.binding.Encryptor;
import app.binding.ErrorObserver;
import app.binding.HttpErrorObserver;
import app.binding.LoadingMode;
import app.binding.LoginBinding;
import app.binding.LoginRequest;
import app.binding.Prefs;
import app.binding.RegisterRequest;
import app.binding.ResponseMapper;
import app.binding.SchedulerProvider;
import app.binding.ActivityNavigator;
import app.binding.TimeUtils;
import app.binding.TokenResponse;
import app.binding.ToastUtils;
import app.binding.UserSession;

public class LoginAct extends BaseEnjoyActivity implements View.OnClickListener {

    /**
     * True for sign-in and false for sign-up; the mode decides the title and whether validateInput
     * asks for a nickname.
     */
    public ObservableBoolean isLoginMode = new ObservableBoolean(true);
    public LoginBinding binding;
    /**
     * Filled by validateInput from the edit fields; email is also preloaded from Prefs when the
     * screen opens.
     */
    public String email, nickname, password;
    /**
     * When true, showLoginIfNeeded does not start another login screen.
     */
    public static boolean loginShowing;
    /**
     * Cleared at the start of login and set back once the request answers with success or failure;
     * while it is false, showLoginIfNeeded returns at once.
     */
    public static boolean loginEnabled = true;

    @Override
    public String getPageTitle() {
        if (isLoginMode.get()) {
            return getString(R.string.login);
        }
        return getString(R.string.register);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.act_login);
        binding.setEditable(isLoginMode);
        binding.hintText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.signUpText.setOnClickListener(this);
        binding.loginText.setOnClickListener(this);
        binding.forgotText.setOnClickListener(this);
        // Restores the last well-formed email, which validateInput stores under this same key.
        email = Prefs.getString("sp_user_email", "");
        if (!TextUtils.isEmpty(email)) {
            binding.emailEdit.setText(email);
        }
    }

    public static void showLoginIfNeeded() {
        if (!loginEnabled) return;
        if (!loginShowing) {
            // Starts from the application context, since this static method has no activity of its
            // own.
            ActivityNavigator.startActivityFromContext(DictApplication.getInstance().getApplicationContext(), LoginAct.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                ActivityNavigator.startActivity(this, PswForgetAct.class);
                break;
            case R.id.tv_register:
                // Both buttons run the same validation; the nickname checks apply only when
                // isLoginMode is false.
                if (validateInput()) {
                    register(email, password, nickname);
                }
                break;
            case R.id.tv_login:
                if (validateInput()) {
                    login(email, password);
                }
                break;
            case R.id.tv_to_login:
                isLoginMode.set(true);
                updateTitle();
                break;
            case R.id.tv_to_register:
                isLoginMode.set(false);
                updateTitle();
                break;
        }
    }

    public final boolean validateInput() {
        // Checks run in order and stop at the first failure with a toast; fields read before that
        // failure keep their new values.
        email = binding.emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, R.string.email_can_not_null);
            return false;
        }
        if (!EmailValidator.isValid(email)) {
            ToastUtils.showToast(this, R.string.email_is_not_right);
            return false;
        } else {
            // The email is saved as soon as it is well formed, even if a password check below then
            // fails, so it is prefilled next time.
            Prefs.putString("sp_user_email", email);
        }

        password = binding.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.psw_can_not_null);
            return false;
        }
        // Length is counted after trimming, so "  abcde " is five characters and fails.
        if (password.length() < 6) {
            ToastUtils.showToast(this, R.string.psw_length_is_not_right);
            return false;
        }

        if (!isLoginMode.get()) {
            nickname = binding.nicknameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showToast(this, R.string.nick_can_not_null);
                return false;
            }
            // A sign-up nickname equal to the password is refused.
            if (nickname.equals(password)) {
                ToastUtils.showToast(this, R.string.nick_and_psw_is_the_same);
                return false;
            }
        }
        return true;
    }

    public void login(String email, String password) {
        showLoadingDialog();
        setLoadingMode(LoadingMode.DEFAULT);
        loginEnabled = false;
        LoginRequest loginEntity = new LoginRequest();
        loginEntity.email = email;
        loginEntity.password = password;
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        // The request is subscribed on the default scheduler and observed on the main thread, and
        // the resulting disposable is handed to addDisposable.
        addDisposable(service.login(loginEntity)
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.mainThread())
                .subscribeWith(new HttpErrorObserver<TokenResponse>() {
                    @Override
                    public void onSuccess(TokenResponse body) {
                        // A body without an access token counts as failure. The server's error
                        // text is shown when present, otherwise a generic message, and the loading
                        // dialog is hidden.
                        if (null == body || TextUtils.isEmpty(body.accessToken)) {
                            if (null != body && !TextUtils.isEmpty(body.error)) {
                                ToastUtils.showMessage(LoginAct.this, body.error);
                            } else {
                                ToastUtils.showToast(LoginAct.this, R.string.user_login_fail);
                            }
                            hideLoadingDialog();
                        } else {
                            UserSession session = DeviceInfo.getSession();
                            // The expiry string is parsed with TimeUtils.DATE_FORMAT. The tokens
                            // and email go into the shared session, which is then saved under the
                            // email.
                            session.setExpireTime(TimeUtils.parseExpire(body.expires, TimeUtils.DATE_FORMAT));
                            session.setAccessToken(body.accessToken);
                            session.setRefreshToken(body.refreshToken);
                            session.setEmail(email);
                            DeviceInfo.saveSession(email, session);
                            // The loading dialog stays up on this path; checkActivation's
                            // onComplete hides it before opening MainAct.
                            checkActivation();
                        }
                        // Runs on both branches, so a refused login also re-enables
                        // showLoginIfNeeded.
                        setLoginEnabled(true);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showMessage(LoginAct.this, e.getLocalizedMessage());
                        hideLoadingDialog();
                        setLoginEnabled(true);
                    }
                })
        );
    }

    public final void checkActivation() {
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        addDisposable(service.getDevices()
                .map(new ResponseMapper<DeviceListResponse, ActivateResult>() {
                    @Override
                    public ActivateResult apply(DeviceListResponse response) throws Exception {
                        if (null != response && response.isSuccess()) {
                            // Only the first device in the list is checked, so the list is
                            // expected to hold at least one entry.
                            DeviceItem deviceItem = response.devices.get(0);
                            // The account string is the session email, an at sign, then the
                            // encrypted activation code.
                            String account = DeviceInfo.getSession().getEmail() + "@" + Encryptor.encrypt(deviceItem.activeCode);
                            // Activation is tried only if the device id is bound and the code
                            // verifies against this account and the device name.
                            boolean verify = ActivationManager.isBound(deviceItem.deviceId)
                                    && ActivationManager.verifyActivation(deviceItem.activeCode, account, DictApplication.getDeviceName());
                            if (verify) {
                                ActivateResult activateResult = ActivationManager.activate(account, DeviceInfo.getDeviceCode());
                                if (null != activateResult && activateResult.isSuccess()) {
                                    DeviceInfo.getSession().setActiveCode(Encryptor.encrypt(deviceItem.activeCode));
                                    DeviceInfo.refreshActivation();
                                }
                                return activateResult;
                            }
                        }
                        // A failed response or failed verification yields a new ActivateResult
                        // instead of an error, so the chain still reaches onSuccess.
                        return new ActivateResult("");
                    }
                })
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.mainThread())
                .subscribeWith(new ErrorObserver<ActivateResult>() {
                    @Override
                    public void onSuccess(ActivateResult value) {
                        // Only a successful result that carries check info records the check time,
                        // saves the info and refreshes activation; any other value is ignored
                        // here.
                        if (null != value && value.isSuccess() && null != value.checkInfo) {
                            @SuppressLint("DirectSystemCurrentTimeMillisUsage")
                            long lastCheckTime = System.currentTimeMillis();
                            Prefs.putLong("sp_active_check_time_key", lastCheckTime);
                            DeviceInfo.saveCheckInfo(value.checkInfo);
                            DeviceInfo.refreshActivation();
                            ToastUtils.showMessage(LoginAct.this, "VIP \u5df2\u6fc0\u6d3b\uff5e");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed check (no device yet, or refused) goes on to MainAct too.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Opens MainAct through startActivityClearTop and finishes this screen, so
                        // both success and failure leave the login screen.
                        hideLoadingDialog();
                        ActivityNavigator.startActivityClearTop(LoginAct.this, MainAct.class);
                        finish();
                    }
                })
        );
    }

    public void register(final String email, final String password, final String nickname) {
        showLoadingDialog();
        setLoadingMode(LoadingMode.DEFAULT);
        // Registration sends email, password and nickname and, unlike login, leaves loginEnabled
        // alone.
        RegisterRequest loginEntity = new RegisterRequest(email, password, nickname);
        ApiService service = ApiClient.getInstance().create(ApiService.class);
        addDisposable(service.register(loginEntity)
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.mainThread())
                .subscribeWith(new ErrorObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse body) {
                        // On success the mode returns to sign-in and a toast is shown, then a
                        // click on hintText is replayed through onClick.
                        if (null != body && body.isSuccess()) {
                            updateTitle();
                            isLoginMode.set(true);
                            ToastUtils.showToast(LoginAct.this, R.string.user_reg_success);
                            onClick(binding.hintText);
                        } else if (null != body) {
                            // Code 101 shows the existing-email message with the address filled
                            // in, and 102 reports missing info. Any other code gets the generic
                            // failure text.
                            switch (body.code) {
                                case 101:
                                    ToastUtils.showMessageWithGravity(LoginAct.this, getString(R.string.user_reg_exist_email, email), "CENTER");
                                    break;
                                case 102:
                                    ToastUtils.showToastWithGravity(LoginAct.this, R.string.user_reg_info_miss, "CENTER");
                                    break;
                                default:
                                    ToastUtils.showToastWithGravity(LoginAct.this, R.string.user_reg_fail, "CENTER");
                                    break;
                            }
                        } else {
                            ToastUtils.showToastWithGravity(LoginAct.this, R.string.user_reg_fail, "CENTER");
                        }
                        // Reached on every branch, so the dialog is hidden whatever the body
                        // holds.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showMessage(LoginAct.this, e.getLocalizedMessage());
                        hideLoadingDialog();
                    }
                })
        );
    }

    /**
     * Reads the current mode, so it shows the right title only when called after isLoginMode
     * changes, as onClick does.
     */
    public final void updateTitle() {
        if (isLoginMode.get()) {
            setTitle(R.string.login);
        } else {
            setTitle(R.string.register);
        }
    }

    /**
     * Static so the request callbacks and other code share one flag with showLoginIfNeeded.
     */
    public static void setLoginEnabled(boolean loginEnabled) {
        LoginAct.loginEnabled = loginEnabled;
    }
}
