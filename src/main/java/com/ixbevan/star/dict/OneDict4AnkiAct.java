/*
 * Takes a word from another app, shows it in a floating window, then closes with no transition. A
 * text-selection intent (ACTION_PROCESS_TEXT) supplies the word in its extra, and any other intent
 * counts as a URI launch that reads the "word" query parameter of its data. Without overlay
 * permission, onCreate shows a dialog and leaves the activity open. A later onActivityResult
 * checks again and shows the word kept in the fields, so those fields carry the input past the
 * settings visit.
 */
package com.ixbevan.star.dict;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.StringUtils;
import app.binding.ActivityNavigator;
import app.binding.FloatingManager;
import app.binding.OverlayPermission;
import app.binding.DialogButton;
import app.binding.StyledDialog;
import app.binding.LogUtils;
import app.binding.DialogGravity;

public class OneDict4AnkiAct extends AppCompatActivity {

    /**
     * Stays null when the intent has no text or no "word" parameter, and then nothing is shown.
     */
    public String word;
    /**
     * True for every non-null intent whose action is not ACTION_PROCESS_TEXT, even one with no
     * data.
     */
    public boolean fromUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (OverlayPermission.isGranted(this)) {
            if (!TextUtils.isEmpty(word)) {

                // URI launches show the Anki card and text selections the word.
                if (fromUri) {
                    FloatingManager.getInstance(this).showWordOrCard(
                            OneDict4AnkiAct.this,
                            word, fromUri);
                } else {
                    FloatingManager.getInstance(this).showWordOrCard(
                            OneDict4AnkiAct.this,
                            word, fromUri);
                }
            }
        }
        // Finishes whether or not the permission was granted, so a refusal just closes the screen.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (StringUtils.equals(action, Intent.ACTION_PROCESS_TEXT)) {
                this.fromUri = false;
                CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                this.word = text == null ? null : text.toString();
            } else {
                this.fromUri = true;
                Uri uri = intent.getData();
                if (uri != null) {
                    LogUtils.log("", uri.toString());
                    this.word = uri.getQueryParameter("word");
                }
            }
        }
        // Returns before finish(), so the activity stays open and the permission dialog stays
        // visible.
        if (!checkOverlayPermission(this)) {
            return;
        }
        if (!TextUtils.isEmpty(word)) {
            if (fromUri) {
                FloatingManager.getInstance(this).showWordOrCard(
                        OneDict4AnkiAct.this,
                        word, fromUri);
            } else {
                FloatingManager.getInstance(this).showWordOrCard(
                        OneDict4AnkiAct.this,
                        word, fromUri);
            }
        }
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true when overlays may be drawn. Otherwise it shows a dialog that neither back nor
     * an outside touch dismisses, whose only button opens the permission settings, and returns
     * false.
     */
    public boolean checkOverlayPermission(Activity ctx) {
        if (!OverlayPermission.isGranted(ctx)) {
            new StyledDialog.Builder(this)
                    .title(R.string.request_floaty_permissions_title)
                    .titleGravity(DialogGravity.CENTER)
                    .content(R.string.request_floaty_permissions_details)
                    .positiveText(R.string.btn_agree)
                    .onPositive((dialog, which) -> openOverlaySettings(ctx, dialog, which))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Falls back to the app's settings page when the direct overlay permission request throws.
     */
    public static void openOverlaySettings(Activity ctx, StyledDialog dialog, DialogButton which) {
        try {
            OverlayPermission.request(ctx);
        } catch (Exception ex) {
            ex.printStackTrace();
            ActivityNavigator.openAppSettings(ctx);
        }
    }
}
