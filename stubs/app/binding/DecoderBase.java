package app.binding;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Stand-in for ExoPlayer's SimpleDecoder (outside code, a threaded decoder engine): only its buffer pools, filled
 * at construction; an output given back through sendOutput returns to its pool.
 */
public abstract class DecoderBase<I extends InputBuffer, O extends OutputListener, E extends Exception> {
    public final I[] inputBuffers;
    public final ArrayDeque<O> availableOutputBuffers = new ArrayDeque<>();

    public DecoderBase(I[] inputBuffers, O[] outputBuffers) {
        this.inputBuffers = inputBuffers;
        for (int i = 0; i < inputBuffers.length; i++) {
            inputBuffers[i] = createInputBuffer();
        }
        for (int i = 0; i < outputBuffers.length; i++) {
            availableOutputBuffers.add(createOutputBuffer());
        }
    }

    public final void setInitialInputBufferSize(int size) {
        for (I buffer : inputBuffers) {
            buffer.data = ByteBuffer.allocate(size);
        }
    }

    public abstract I createInputBuffer();

    public abstract O createOutputBuffer();

    public abstract E createError(Throwable error);

    public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

    @SuppressWarnings("unchecked")
    public void sendOutput(OutputListener listener) {
        synchronized (availableOutputBuffers) {
            availableOutputBuffers.add((O) listener);
        }
    }
}
