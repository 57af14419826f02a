package app.binding;

/** Stand-in for ExoPlayer's Allocation (outside code): a slice of a byte array, from an offset. */
public final class Allocation {
    public final byte[] data;
    public final int offset;

    public Allocation(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
