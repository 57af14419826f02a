/*
 * Concrete BlobCache.Entry that passes its id, type and data straight to the superclass
 * constructor.
 */
package app.binding;

public class CachedBlob extends BlobCache.Entry {
    public CachedBlob(long id, int type, byte[] data) {
        super(id, type, data);
    }
}
