/*
 * Adapts a plain OutputStream to OutputTarget: writes and close go straight to the wrapped stream,
 * while the file and name preparation hooks do nothing.
 */
package app.binding;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamSink extends OutputTarget {
    public OutputStream stream;

    public OutputStreamSink(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }

    /**
     * Nothing to prepare, since a bare stream has no file or name to set up.
     */
    @Override
    public void prepareFile(File file) throws IOException {

    }

    @Override
    public void prepareName(String name) throws IOException {

    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        this.stream.write(bytes, off, len);
    }
}
