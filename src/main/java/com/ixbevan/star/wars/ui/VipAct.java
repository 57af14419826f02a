/*
 * Static screen that inflates the VIP layout through data binding without setting any variables,
 * and takes its title from the app_vip string.
 */
package com.ixbevan.star.wars.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

public class VipAct extends BaseEnjoyActivity {

    @Override
    public void onInitView(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.act_app_vip);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_vip);
    }

}
