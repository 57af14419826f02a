package app.binding;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a favourite's tags: each tag of word_tag can be ticked, and a new one typed in. Saving
 * stores the ticked tags on the favourite as "__id__" joined by "," and then runs onSaved.
 */
public class TagEditDialog {

    public static void show(Activity activity, FavoriteWord favorite, Runnable onSaved) {
        AppDatabase db = AppDatabase.getDatabase(activity);
        List<TagData> tags = db.getFavoriteDao().getAll();
        String[] names = new String[tags.size()];
        boolean[] checked = new boolean[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            names[i] = tags.get(i).tag;
            checked[i] = favorite.tag != null && favorite.tag.contains("__" + tags.get(i).rowId + "__");
        }
        EditText newTag = new EditText(activity);
        newTag.setHint(R.string.tag_new_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.tag_edit_title)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setView(newTag)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        if (checked[i]) {
                            ids.add("__" + tags.get(i).rowId + "__");
                        }
                    }
                    String name = newTag.getText().toString().trim();
                    if (!name.isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("tag", name);
                        long rowId = db.getOpenHelper().getWritableDatabase()
                                .insert("word_tag", SQLiteDatabase.CONFLICT_IGNORE, values);
                        for (TagData tag : tags) {
                            // A name already in word_tag is not inserted again: it is that tag.
                            if (rowId <= 0 && name.equals(tag.tag)) {
                                rowId = tag.rowId;
                            }
                        }
                        if (rowId > 0 && !ids.contains("__" + rowId + "__")) {
                            ids.add("__" + rowId + "__");
                        }
                    }
                    favorite.tag = String.join(",", ids);
                    db.getSettingsDao().updateWord(favorite);
                    onSaved.run();
                })
                .show();
    }
}
