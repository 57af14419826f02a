package app.binding;

/** Stand-in for protobuf's ByteString (outside code): immutable bytes. */
public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFrom(byte[] bytes) {
        return new ByteString(bytes.clone());
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }
}
