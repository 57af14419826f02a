package app.binding;

import java.io.ByteArrayOutputStream;

/** A ByteArrayOutputStream whose buffer can be read without a copy: the first size() bytes are the data. */
public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream() {
        super();
    }

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }
}
