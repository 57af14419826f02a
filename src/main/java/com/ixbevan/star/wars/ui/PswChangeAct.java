/*
 * Change-password form: the submit button checks the old and new passwords, and if they pass it
 * shows a success toast and closes the screen.
 */
package com.ixbevan.star.wars.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ChangePasswordBinding;
import app.binding.ToastUtils;

public class PswChangeAct extends BaseEnjoyActivity implements View.OnClickListener {

    public ChangePasswordBinding binding;

    @Override
    public String getPageTitle() {
        return getString(R.string.edit_psw);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.act_psw_change);
        binding.submitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The toast and finish happen only when validateInput returns true; otherwise the
                // screen stays open showing the validator's message.
                if (validateInput()) {
                    ToastUtils.showToast(this, R.string.psw_change_success);
                    finish();
                }
                break;
        }
    }

    public final boolean validateInput() {
        // Both passwords are trimmed and must be non-empty and at least six characters long, and
        // the new one must differ from the old. The first rule that fails shows its toast and ends
        // the checks.
        String usedPassword = binding.usedPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(usedPassword)) {
            ToastUtils.showToast(this, R.string.used_psw_can_not_null);
            return false;
        }
        if (usedPassword.length() < 6) {
            ToastUtils.showToast(this, R.string.psw_length_is_not_right);
            return false;
        }

        String newPassword = binding.newPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(this, R.string.new_psw_can_not_null);
            return false;
        }
        if (newPassword.length() < 6) {
            ToastUtils.showToast(this, R.string.psw_length_is_not_right);
            return false;
        }
        if (usedPassword.equals(newPassword)) {
            ToastUtils.showToast(this, R.string.used_new_psw_can_not_same);
            return false;
        }
        return true;
    }
}
