package app.binding;

/** Stand-in (outside code, origin unidentified): a blob cache's entry, an id and type with its bytes. */
public class BlobCache {
    public static class Entry {
        public final long id;
        public final int type;
        public final byte[] data;

        public Entry(long id, int type, byte[] data) {
            this.id = id;
            this.type = type;
            this.data = data;
        }
    }
}
