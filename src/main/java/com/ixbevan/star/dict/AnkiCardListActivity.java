/*
 * Shows the Anki card list by placing a new AnkiCardListFrg into the single container of a shared
 * layout.
 */
package com.ixbevan.star.dict;

import android.os.Bundle;

import com.ixbevan.dict.anki.AnkiCardListFrg;
import com.extstars.android.ui.BaseEnjoyActivity;

public class AnkiCardListActivity extends BaseEnjoyActivity {

    @Override
    public void onInitView(Bundle savedInstState) {
        setContentView(R.layout.act_frg);
        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (savedInstState == null) {
            AnkiCardListFrg fragment = AnkiCardListFrg.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.frg_container, fragment).commit();
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.anki_card_title);
    }
}
