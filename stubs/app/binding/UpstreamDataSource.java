package app.binding;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's upstream DataSource (outside code; renamed here because the app's DataSource is another
 * thing): bytes of a DataSpec, read after open until -1, then closed.
 */
public interface UpstreamDataSource {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
