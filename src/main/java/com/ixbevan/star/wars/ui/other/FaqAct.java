package com.ixbevan.star.wars.ui.other;

import android.os.Bundle;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

public class FaqAct extends BaseEnjoyActivity {
    @Override
    public String getToolbarTitle() {
        return getString(R.string.app_f_faq);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Reuses the act_setting layout as its content.
        setContentView(R.layout.act_setting);
    }
}
