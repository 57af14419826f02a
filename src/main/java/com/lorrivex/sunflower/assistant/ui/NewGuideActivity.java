/*
 * Shows the guide layout. Tapping the guide text stores true under sp_has_show_guide_key and
 * closes the screen, so only that tap sets the flag.
 */
package com.lorrivex.sunflower.assistant.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbevan.star.dict.R;

import app.binding.Prefs;

public class NewGuideActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        findViewById(R.id.guide_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Prefs.put("sp_has_show_guide_key", Boolean.TRUE);
        finish();
    }
}
