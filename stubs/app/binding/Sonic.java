package app.binding;

import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * Stand-in for ExoPlayer's Sonic (outside code, a speed and pitch DSP): a plain resampler of 16-bit frames by linear
 * interpolation, which steps speed * inputRate / outputRate input frames per output frame. Speed therefore also
 * shifts pitch here, and pitch is not applied on its own.
 */
public final class Sonic {
    private final int channels;
    private final double step;
    private short[] input = new short[0];
    private int inputFrames;
    private double position;
    private short[] output = new short[0];
    private int outputFrames;

    public Sonic(int inputSampleRateHz, int channelCount, float speed, float pitch, int outputSampleRateHz) {
        this.channels = channelCount;
        this.step = (double) speed * inputSampleRateHz / outputSampleRateHz;
    }

    /**
     * At most one input frame stays here after each queueInput call, the last frame, which still
     * waits for its successor. ExoPlayer's Sonic holds back enough input for its pitch search, so
     * it reports more bytes pending.
     */
    public int getPendingInputBytes() {
        return inputFrames * channels * 2;
    }

    public void queueInput(ShortBuffer buffer) {
        int frames = buffer.remaining() / channels;
        input = grow(input, (inputFrames + frames) * channels);
        buffer.get(input, inputFrames * channels, frames * channels);
        inputFrames += frames;
        while (position + 1 < inputFrames) {
            int frame = (int) position;
            double fraction = position - frame;
            output = grow(output, (outputFrames + 1) * channels);
            for (int c = 0; c < channels; c++) {
                output[outputFrames * channels + c] = (short) Math.round(input[frame * channels + c] * (1 - fraction)
                        + input[(frame + 1) * channels + c] * fraction);
            }
            outputFrames++;
            position += step;
        }
        int consumed = Math.min((int) position, inputFrames);
        System.arraycopy(input, consumed * channels, input, 0, (inputFrames - consumed) * channels);
        inputFrames -= consumed;
        position -= consumed;
    }

    /** The frames left without a successor are given as they are. */
    public void queueEndOfStream() {
        while (position < inputFrames) {
            output = grow(output, (outputFrames + 1) * channels);
            System.arraycopy(input, (int) position * channels, output, outputFrames * channels, channels);
            outputFrames++;
            position += step;
        }
        inputFrames = 0;
        position = 0;
    }

    public int getOutputSize() {
        return outputFrames * channels * 2;
    }

    public void getOutput(ShortBuffer buffer) {
        int frames = Math.min(buffer.remaining() / channels, outputFrames);
        buffer.put(output, 0, frames * channels);
        System.arraycopy(output, frames * channels, output, 0, (outputFrames - frames) * channels);
        outputFrames -= frames;
    }

    public void flush() {
        inputFrames = 0;
        outputFrames = 0;
        position = 0;
    }

    private static short[] grow(short[] array, int size) {
        return array.length >= size ? array : Arrays.copyOf(array, Math.max(size, array.length * 2));
    }
}
