/*
 * Shows the about page. The title binding gets a fixed version label, and clicks on the footer and
 * content views all go to one onClick. That handler opens either the license notices dialog or the
 * privacy agreement web page.
 */
package com.ixbevan.star.wars.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ActivityNavigator;
import app.binding.LicenseDialog;
import app.binding.ToolbarLayoutBinding;

public class AboutAct extends BaseEnjoyActivity implements View.OnClickListener {

    @Override
    public String getPageTitle() {
        return getString(R.string.app_about);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        ToolbarLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.act_app_about);
        binding.setTitle("Ver 0.0.17");
        binding.footerLayout.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids below act; a click from any other view falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.app_open_source:
                new LicenseDialog.Builder(this).setLicenseResId(R.raw.license_notices)
                        .setShowVersion(false).setShowAboutIcon(false).build().show();
                break;
            case R.id.app_privacy_agreement:
                ActivityNavigator.openWebPage(this, "https://docs.example/wiki/\u9690\u79c1\u534f\u8bae",
                        getString(R.string.app_privacy_agreement));
                break;
        }
    }

}
