package com.ixbevan.star.wars.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixbevan.star.dict.R;

import app.binding.FloatingManager;
import app.binding.DisplayUtils;

public class WordTextView extends androidx.appcompat.widget.AppCompatTextView {

    public WordTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initActionMode();
    }

    public final void initActionMode() {
        setTextIsSelectable(true);
        setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Copy is removed and re-added so that it comes after the lookup entry.
                menu.removeItem(android.R.id.copy);
                menu.add(0, R.id.jump_dict, 0, "查单词");
                menu.add(0, android.R.id.copy, 0, "复制");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false leaves the menu built in onCreateActionMode unchanged.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.jump_dict) {
                    // Without focus there is no live selection, so the whole text is looked up.
                    int min = 0;
                    int max = getText().length();

                    if (isFocused()) {
                        final int selStart = getSelectionStart();
                        final int selEnd = getSelectionEnd();

                        // The ends are ordered because a backward drag puts start after end, and
                        // clamped because a missing selection reports -1.
                        min = Math.max(0, Math.min(selStart, selEnd));
                        max = Math.max(0, Math.max(selStart, selEnd));
                    }

                    String searchKeyword = getText().subSequence(min, max).toString();

                    int[] position = new int[2];
                    getLocationOnScreen(position);

                    // Views low on the screen show the popup at the top, others just below the view
                    if (position[1] > DisplayUtils.dpToPx(getContext(), 300.0F)) {
                        showWordPopup(searchKeyword, 0);
                    } else {
                        showWordPopup(searchKeyword, position[1] + 64);
                    }

                    return true;
                }

                // Any other item, including the re-added copy, is handled as a normal text menu
                // action.
                return onTextContextMenuItem(item.getItemId());
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Ending the selection also closes the floating word view.
                FloatingManager.getInstance(getContext()).dismissGistView();
            }
        });
    }

    public final void showWordPopup(String word, int y) {
        FloatingManager.getInstance(getContext()).showWord(getContext(), word, y);
    }
}
