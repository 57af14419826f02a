package app.binding;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's DataSource (outside code; named so here because the app's DataSource is another thing):
 * bytes of a DataSpec, read after open until -1, then closed; with its Factory.
 */
public interface DataProvider {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
    }
}
