package app.binding;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for AnkiDroid and its content API (another app, outside code): keeps decks, note models and notes
 * itself, in memory for as long as the application lives, and answers the calls the app makes (templates and
 * styling are checked, not kept: nothing here shows a card).
 */
public class DeckModelRegistry {
    private static final class Model {
        final String name;
        final String[] fields;

        Model(String name, String[] fields) {
            this.name = name;
            this.fields = fields;
        }
    }

    private static final class Store {
        final Context owner;
        final Map<Long, String> decks = new LinkedHashMap<>();
        final Map<Long, Model> models = new LinkedHashMap<>();
        final List<NoteInfo> notes = new ArrayList<>();
        long nextId = 1;

        Store(Context owner) {
            this.owner = owner;
        }
    }

    private static Store store;
    private final Store data;

    /**
     * All instances share one static store, which is replaced whenever a different application
     * context arrives, unlike AnkiDroid, which keeps decks, models and notes in its own
     * collection; here the data lasts only as long as the process.
     */
    public DeckModelRegistry(Context context) {
        Context app = context.getApplicationContext();
        synchronized (DeckModelRegistry.class) {
            if (store == null || store.owner != app) {
                store = new Store(app);
            }
            data = store;
        }
    }

    public synchronized Map<Long, String> getAllDecks() {
        return new LinkedHashMap<>(data.decks);
    }

    public synchronized String getDeckName(long deckId) {
        return data.decks.get(deckId);
    }

    public synchronized String getModelName(long modelId) {
        Model model = data.models.get(modelId);
        return model == null ? null : model.name;
    }

    public synchronized String[] getModelFieldNames(long modelId) {
        Model model = data.models.get(modelId);
        return model == null ? null : model.fields.clone();
    }

    public synchronized Map<Long, String> getModelsWithMinFields(int minFields) {
        Map<Long, String> result = new LinkedHashMap<>();
        for (Map.Entry<Long, Model> entry : data.models.entrySet()) {
            if (entry.getValue().fields.length >= minFields) {
                result.put(entry.getKey(), entry.getValue().name);
            }
        }
        return result;
    }

    public synchronized Long addDeck(String name) {
        long id = data.nextId++;
        data.decks.put(id, name);
        return id;
    }

    /**
     * Card names, question and answer formats, css, deckId and sortField are ignored here, unlike
     * AnkiDroid's addNewCustomModel, which stores them with the model.
     */
    public synchronized Long addModel(String name, String[] fields, String[] cardNames, String[] questionFormats,
                                      String[] answerFormats, String css, Long deckId, Integer sortField) {
        long id = data.nextId++;
        data.models.put(id, new Model(name, fields.clone()));
        return id;
    }

    /** The notes of the model whose first field equals a key, indexed by the key's position. */
    public synchronized SparseArray<List<NoteInfo>> findDuplicates(long modelId, List<String> keys) {
        SparseArray<List<NoteInfo>> result = new SparseArray<>();
        for (int i = 0; i < keys.size(); i++) {
            for (NoteInfo note : data.notes) {
                if (note.modelId == modelId && note.fields[0].equals(keys.get(i))) {
                    if (result.get(i) == null) {
                        result.put(i, new ArrayList<>());
                    }
                    result.get(i).add(note);
                }
            }
        }
        return result;
    }

    /** Adds the notes whose field count fits the model; the count added. */
    public synchronized int addNotes(long modelId, long deckId, List<String[]> fields, List<Set<String>> tags) {
        Model model = data.models.get(modelId);
        if (model == null || !data.decks.containsKey(deckId)) {
            return 0;
        }
        int added = 0;
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).length != model.fields.length) {
                continue;
            }
            Set<String> noteTags = tags == null || tags.get(i) == null ? Collections.emptySet() : new HashSet<>(tags.get(i));
            data.notes.add(new NoteInfo(data.nextId++, modelId, deckId, fields.get(i).clone(), noteTags));
            added++;
        }
        return added;
    }
}
