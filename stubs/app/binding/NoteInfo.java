package app.binding;

import java.util.Set;

/** Stand-in for the AnkiDroid API's note record (outside code): a note's id, fields and tags. */
public class NoteInfo {
    public final long id;
    public final long modelId;
    public final long deckId;
    public final String[] fields;
    public final Set<String> tags;

    public NoteInfo(long id, long modelId, long deckId, String[] fields, Set<String> tags) {
        this.id = id;
        this.modelId = modelId;
        this.deckId = deckId;
        this.fields = fields;
        this.tags = tags;
    }
}
