package app.binding;

/** Stand-in (outside code, origin unidentified): options of a ByteSource read. */
public class ReadOptions {
}
