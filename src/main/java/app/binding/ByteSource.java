/*
 * Declares a byte source that seeks, reads into a ReadBuffer, rewinds and reports readiness.
 */
package app.binding;

import java.io.IOException;

public interface ByteSource {

  int seek(long byteCount);

  int readInto(ReadBuffer rb, ReadOptions kv, int maxBytesToRead) ;

  void rewind() throws IOException;
  
  boolean isReady();
}
