package app.binding;

/** Stand-in for fastjson's SerializeWriter (outside code): the text being written. */
public interface OutputWriter {
    void writeNull();
}
