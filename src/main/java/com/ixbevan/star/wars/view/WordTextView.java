/*
 * Makes selectable text whose selection menu offers a dictionary lookup ahead of copy. Choosing
 * the lookup takes the selected range, or the whole text when the view lacks focus, and shows it
 * in a floating gist through FloatingManager, placed by the view's screen height. Closing the menu
 * dismisses that gist. The shown gist is linked back to this view so its buttons reach
 * clickListener, which queues pronunciation fetches or opens ParserWordActivity for the word.
 * wordData and wordDetail have to be set before a pronunciation button is clicked, since the
 * listener reads them without checks.
 */
package com.ixbevan.star.wars.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;

import app.binding.MdxDictionary;
import app.binding.DictionaryResult;
import app.binding.ActivityNavigator;
import app.binding.WordGistView;
import app.binding.FloatingManager;
import app.binding.DisplayUtils;

public class WordTextView extends androidx.appcompat.widget.AppCompatTextView {

    public String word;
    public WordGistView popup;
    public MdxDictionary wordData;
    public DictionaryResult wordDetail;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // UK pronunciation uses the first phonetic of the first part of speech and US the
                // second; each call hands the dictionary path and that entry's path to the
                // application's fetch queue.
                case R.id.pron_uk:
                    DictApplication.getInstance().enqueueFetch(wordData.getDictPath(),
                            wordDetail.posList.get(0).phonetics.get(0).path);
                    break;
                case R.id.pron_us:
                    DictApplication.getInstance().enqueueFetch(wordData.getDictPath(),
                            wordDetail.posList.get(0).phonetics.get(1).path);
                    break;
                case R.id.tv_word: {
                    // The gist is closed before the activity starts, and the word travels under
                    // the "word" key.
                    popup.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("word", word);
                    ActivityNavigator.start(getContext(), ParserWordActivity.class, bundle);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public WordTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initActionMode();
    }

    public final void initActionMode() {
        setTextIsSelectable(true);
        setCustomSelectionActionModeCallback(new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Copy is removed and added back so the lookup item comes before it in the menu.
                menu.removeItem(android.R.id.copy);
                menu.add(0, R.id.jump_dict, 0, "查单词");
                menu.add(0, android.R.id.copy, 0, "复制");
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports the menu as unchanged on each refresh.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.jump_dict) {
                    int min = 0;
                    int max = getText().length();

                    if (isFocused()) {
                        final int selStart = getSelectionStart();
                        final int selEnd = getSelectionEnd();

                        // Selection ends may come in either order; a backward selection from 5 to
                        // 2 gives min 2, max 5.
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
                        // y is the view's screen top plus 64 pixels.
                        showWordPopup(searchKeyword, position[1] + 64);
                    }

                    return true;
                }

                // Other items, copy included, go to the text view's standard handling.
                return onTextContextMenuItem(item.getItemId());
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                FloatingManager.getInstance(getContext()).dismissGistView();
            }
        });
    }

    public final void showWordPopup(String word, int y) {
        FloatingManager.getInstance(getContext()).showWord(getContext(), word, y);
        // The gist hands its clicks to clickListener.
        if (FloatingManager.getInstance(getContext()).currentView instanceof WordGistView) {
            ((WordGistView) FloatingManager.getInstance(getContext()).currentView).textView = this;
        }
    }
}
