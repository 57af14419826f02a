package com.lorrivex.sunflower.assistant.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.Prefs;

public class NewGuideActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Any click marks the guide as shown under this key and closes the screen.
        Prefs.put("sp_has_show_guide_key", Boolean.TRUE);
        finish();
    }
}
