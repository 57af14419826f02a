package app.binding;

import java.io.IOException;

/** Stand-in for Picasso's RequestHandler (outside code): says which requests it takes and opens their bytes. */
public abstract class RequestHandlerBase {
    public abstract boolean canHandle(ImageRequest request);

    public abstract LoadResult openStream(ImageRequest request, int flags) throws IOException;

    /** The opened bytes and where they came from. */
    public static final class LoadResult {
        public final ByteSource source;
        public final ImageLoader.LoadSource loadedFrom;

        public LoadResult(ByteSource source, ImageLoader.LoadSource loadedFrom) {
            this.source = source;
            this.loadedFrom = loadedFrom;
        }
    }
}
