package app.binding;

/** Stand-in for lzo-java's AbstractLzoDecompressor (outside code): a block decoder of one variant. */
public abstract class LzoDecompressorBase {
    public final LzoVariant variant;

    public LzoDecompressorBase(LzoVariant variant) {
        this.variant = variant;
    }

    public abstract int decompress(byte[] src, int srcOff, int srcLen, byte[] dst, int dstOff, IntHolder outLen);
}
