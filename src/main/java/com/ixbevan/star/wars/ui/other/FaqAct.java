/*
 * Activity whose page title is the FAQ string and whose content is the act_setting layout.
 */
package com.ixbevan.star.wars.ui.other;

import android.os.Bundle;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

public class FaqAct extends BaseEnjoyActivity {
    @Override
    public String getPageTitle() {
        return getString(R.string.app_f_faq);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_setting);
    }
}
