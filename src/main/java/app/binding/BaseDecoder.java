/*
 * Adapts a buffer-queue decoder base to byte-array decoding. The base class gets two input and two
 * output buffers, and input buffers start at 1024 bytes. Each decode call passes the input's
 * backing array to the subclass's decodeBytes, then fills the output buffer with the result,
 * timestamp and flags. A released output buffer goes back to the decoder through sendOutput.
 */
package app.binding;

import androidx.core.util.Preconditions;

import java.nio.ByteBuffer;

public abstract class BaseDecoder extends DecoderBase<InputBuffer, SubtitleOutputBuffer, DecoderException> implements Decoder {

    public final String decoderName;

    /**
     * @param name The name of the decoder.
     */
    public BaseDecoder(String name) {
        super(new InputBuffer[2], new SubtitleOutputBuffer[2]);
        decoderName = name;
        setInitialInputBufferSize(1024);
    }

    @Override
    public final InputBuffer createInputBuffer() {
        return new InputBuffer();
    }

    @Override
    public final SubtitleOutputBuffer createOutputBuffer() {
        return new SubtitleOutputBuffer() {
            @Override
            public void release() {
                // Releasing hands this buffer back to the owning decoder, so the buffer type must
                // also be usable as an OutputListener.
                dispatchOutput(BaseDecoder.this, this);
            }
        };
    }

    @Override
    public final DecoderException createError(Throwable e) {
        return new DecoderException("Unexpected decode error", e);
    }

    @Override
    public final DecoderException decode(InputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer,
            boolean reset) {
        try {
            ByteBuffer inputData = Preconditions.checkNotNull(inputBuffer.data);
            // decodeBytes sees the backing array from index 0 up to the limit; array() requires a
            // heap-backed buffer.
            DecoderResult decoderResult = decodeBytes(inputData.array(), inputData.limit(), reset);
            outputBuffer.populate(inputBuffer.timeUs, decoderResult, inputBuffer.flags);
            // Clears only the decode-only flag (the top bit), so the result is shown and other flags stay.
            outputBuffer.setFlags(outputBuffer.flags & ~Integer.MIN_VALUE);
            // A null return means success; a DecoderException is returned to the caller, not
            // thrown.
            return null;
        } catch (DecoderException e) {
            return e;
        }
    }

    @Override
    public void skip(long count) {

    }

    public abstract DecoderResult decodeBytes(byte[] buffer, int length, boolean reset) throws DecoderException;

    public static void dispatchOutput(BaseDecoder decoder, OutputListener listener) {
        decoder.sendOutput(listener);
    }

}
