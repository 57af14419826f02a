/*
 * Wraps an InputStream as a ByteSource whose seek, readInto and isReady swallow IOException, while
 * rewind passes it on from reset.
 */
package app.binding;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Okio's Okio.source (outside code): a ByteSource over an InputStream; errors read as -1. */
public final class ByteStreams {
    public static ByteSource source(final InputStream in) {
        return new ByteSource() {
            @Override
            public int seek(long byteCount) {
                try {
                    return (int) in.skip(byteCount);
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public int readInto(ReadBuffer rb, ReadOptions kv, int maxBytesToRead) {
                byte[] bytes = new byte[maxBytesToRead];
                try {
                    int count = in.read(bytes, 0, maxBytesToRead);
                    if (count > 0) {
                        rb.write(bytes, 0, count);
                    }
                    return count;
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public void rewind() throws IOException {
                in.reset();
            }

            @Override
            public boolean isReady() {
                try {
                    return in.available() > 0;
                } catch (IOException e) {
                    return false;
                }
            }
        };
    }
}
