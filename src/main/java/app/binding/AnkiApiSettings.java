/*
 * Resolves Anki deck and note-type ids from names, and checks the AnkiDroid database permission.
 * It combines live lookups through DeckModelRegistry with two private SharedPreferences maps of
 * name to id. putDeckId and putModelId fill those maps. The get methods treat a stored id as
 * usable only after the registry confirms it still exists.
 */
package app.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Map;

public class AnkiApiSettings {
  public Context context;
  public DeckModelRegistry api;

  public AnkiApiSettings(Context context) {
    this.context = context.getApplicationContext();
    api = new DeckModelRegistry(this.context);
  }

  /**
   * A case-insensitive match among all live decks wins first. Only when there is none does it read
   * the stored id, and it drops that id if it is the -1 default or the registry has no name for
   * it. For example, stored "Vocab"=42 with deck 42 deleted gives null.
   */
  public Long getDeckId(String name) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("com.ichi2.anki.api.decks",
        Context.MODE_PRIVATE);
    Long deckId = findDeckIdIgnoreCase(name);
    if (deckId != null) {
      return deckId;
    } else {
      deckId = sharedPreferences.getLong(name, -1);
    }
    if (deckId == -1 || api.getDeckName(deckId) == null) {
      deckId = null;
    }
    return deckId;
  }

  /**
   * A stored id is kept only if the model still exists and has at least numFields fields.
   * Otherwise it scans models with that many fields for an exact, case-sensitive name. The result
   * of that scan is not written back to the stored map.
   */
  public Long getModelId(String name, int numFields) {
    Long modelId = context.getSharedPreferences("com.ichi2.anki.api.models", Context.MODE_PRIVATE)
        .getLong(name, -1);
    if (modelId == -1
        || api.getModelName(modelId) == null
        || api.getModelFieldNames(modelId) == null
        || api.getModelFieldNames(modelId).length < numFields) {
      Map<Long, String> models = api.getModelsWithMinFields(numFields);
      modelId = null;
      if (models == null) {
        return null;
      }
      for (Map.Entry<Long, String> entry : models.entrySet()) {
        if (entry.getValue().equals(name)) {
          modelId = entry.getKey();
          break;
        }
      }
    }
    return modelId;
  }

  /**
   * Returns the first match in the map's iteration order, so with names differing only in case,
   * which id wins depends on that order.
   */
  public final Long findDeckIdIgnoreCase(String candidate) {
    Map<Long, String> decks = api.getAllDecks();
    if (decks != null) {
      for (Map.Entry<Long, String> entry : decks.entrySet()) {
        if (entry.getValue().equalsIgnoreCase(candidate)) {
          return entry.getKey();
        }
      }
    }
    return null;
  }

  /**
   * apply() writes asynchronously, but the in-memory preferences change at once, so a following
   * getDeckId sees the new id.
   */
  public void putDeckId(String name, long id) {
    context.getSharedPreferences("com.ichi2.anki.api.decks", Context.MODE_PRIVATE)
        .edit()
        .putLong(name, id)
        .apply();
  }

  public void putModelId(String name, long id) {
    context.getSharedPreferences("com.ichi2.anki.api.models", Context.MODE_PRIVATE)
        .edit()
        .putLong(name, id)
        .apply();
  }

  public DeckModelRegistry getApi() {
    return api;
  }

  // True when the AnkiDroid database permission has not been granted yet.
  public boolean shouldRequestPermission() {
    int permission = ContextCompat.checkSelfPermission(context, "com.ichi2.anki.permission.READ_WRITE_DATABASE");
    return permission != PackageManager.PERMISSION_GRANTED;
  }
}
