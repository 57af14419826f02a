/*
 * Forgotten-password form: submitting a non-empty, well-formed email shows a toast pointing the
 * user to their mailbox and closes the screen. A bad email keeps the screen open with a message.
 */
package com.ixbevan.star.wars.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.EmailValidator;
import app.binding.ForgetPasswordBinding;
import app.binding.ToastUtils;

public class PswForgetAct extends BaseEnjoyActivity implements View.OnClickListener {

    public ForgetPasswordBinding binding;

    @Override
    public String getPageTitle() {
        return getString(R.string.psw_find);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.act_psw_forget);
        binding.submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Closing happens only after both email checks pass; a failure leaves the typed
                // text in place for correction.
                if (validateInput()) {
                    ToastUtils.showToast(this, R.string.please_to_mailbox);
                    finish();
                }
                break;
        }
    }

    public final boolean validateInput() {
        // The email is trimmed before both checks, so surrounding spaces neither count as content
        // nor fail the format test.
        String email = binding.emailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(this, R.string.email_can_not_null);
            return false;
        }
        if (!EmailValidator.isValid(email)) {
            ToastUtils.showToast(this, R.string.email_is_not_right);
            return false;
        }
        return true;
    }
}
