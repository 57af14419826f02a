/*
 * Wraps a DataProvider as an InputStream. The first read opens the provider with the given
 * DataSpec, reads pass straight through, and bytesRead counts the bytes delivered. open and close
 * each act only once, and a read after close fails.
 */
package app.binding;

import androidx.core.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that reads from a {@link DataProvider}.
 */
public final class DataSourceInputStream extends InputStream {

  public final DataProvider dataSource;
  public final DataSpec dataSpec;
  public final byte[] singleByteBuffer;

  public boolean opened;
  public boolean closed;
  public long bytesRead;

  public DataSourceInputStream(DataProvider dataSource, DataSpec dataSpec) {
    this.opened = false;
    this.closed = false;
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    singleByteBuffer = new byte[1];
  }

  @Override
  public void close() throws IOException {
    if (!closed) {
      // The provider is closed even if it was never opened.
      dataSource.close();
      closed = true;
    }
  }

  @Override
  public int read() throws IOException {
    // Masks to 0..255, so a 0xFF byte returns 255 rather than the -1 end marker.
    return read(singleByteBuffer) != -1 ? singleByteBuffer[0] & 0xFF : -1;
  }

  public final void open() throws IOException {
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    // Throws IllegalStateException once closed.
    Preconditions.checkState(!closed);
    open();
    int read = dataSource.read(buffer, offset, length);
    if (read == -1) {
      return -1;
    }
    bytesRead += read;
    return read;
  }

}
