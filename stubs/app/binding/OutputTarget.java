package app.binding;

import java.io.File;
import java.io.IOException;

/** Stand-in (outside code, origin unidentified): where an extractor writes a named file's bytes. */
public abstract class OutputTarget {
    public abstract void close() throws IOException;

    public abstract void prepareFile(File file) throws IOException;

    public abstract void prepareName(String name) throws IOException;

    public abstract void write(byte[] bytes, int off, int len) throws IOException;
}
