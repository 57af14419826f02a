/*
 * Changes the speed, pitch and sample rate of audio by passing it through a Sonic instance.
 * configure, setSpeed and setPitch only record pending settings. flush commits the pending formats
 * and, while the processor is active, recreates or flushes Sonic; queueInput needs that Sonic to
 * exist. Audio goes in through queueInput, and processed samples come back through getOutput.
 * queueEndOfStream and isEnded mark the end of the stream, and the byte counters let
 * getMediaDuration map playout time back to media time.
 */
package app.binding;

import androidx.core.util.Preconditions;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class SonicAudioProcessor implements AudioProcessor {

    public float speed;
    public float pitch;
    public AudioFormat inputAudioFormat;
    public AudioFormat outputAudioFormat;

    /**
     * Set whenever speed, pitch or the format changes; flush builds a new Sonic while it is true.
     */
    public boolean pendingSonicRecreation;
    public Sonic sonic;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    /**
     * Bytes queued in and read out since the last flush, used by getMediaDuration.
     */
    public long inputBytes;
    public long outputBytes;

    public boolean inputEnded;
    /**
     * -1 means the output keeps the input sample rate.
     */
    public int pendingOutputSampleRate;
    public AudioFormat pendingInputAudioFormat;
    public AudioFormat pendingOutputAudioFormat;

    public SonicAudioProcessor() {
        speed = 1f;
        pitch = 1f;

        inputAudioFormat = AudioFormat.NOT_SET;
        outputAudioFormat = AudioFormat.NOT_SET;

        pendingInputAudioFormat = AudioFormat.NOT_SET;
        pendingOutputAudioFormat = AudioFormat.NOT_SET;

        ByteBuffer emptyBuffer = AudioProcessor.EMPTY_BUFFER;
        buffer = emptyBuffer;
        shortBuffer = emptyBuffer.asShortBuffer();
        outputBuffer = emptyBuffer;
        pendingOutputSampleRate = -1;
    }

    @SuppressWarnings("FloatingPointEquality")
    public void setSpeed(float speed) {
        // Only a different value marks Sonic for recreation; setting the same speed again changes
        // nothing.
        if (this.speed != speed) {
            this.speed = speed;
            pendingSonicRecreation = true;
        }
    }

    @SuppressWarnings("FloatingPointEquality")
    public void setPitch(float pitch) {
        if (this.pitch != pitch) {
            this.pitch = pitch;
            pendingSonicRecreation = true;
        }
    }

    public long getMediaDuration(long playoutDuration) {
        // With enough output, scale by the measured input/output ratio; otherwise estimate from the speed.
        if (outputBytes >= 1024L) {
            // Input still buffered inside Sonic has produced no output yet, so it is subtracted.
            // Example: 4096 bytes in, 0 pending and 2048 out at equal rates turn a playout
            // duration of 1000 into 2000.
            long processedInputBytes = inputBytes - Preconditions.checkNotNull(sonic).getPendingInputBytes();
            int outputSampleRate = outputAudioFormat.sampleRate;
            int inputSampleRate = inputAudioFormat.sampleRate;
            return outputSampleRate == inputSampleRate
                    ? MathUtil.scaleLargeTimestamp(playoutDuration, processedInputBytes, outputBytes)
                    : MathUtil.scaleLargeTimestamp(playoutDuration, processedInputBytes * outputSampleRate,
                            outputBytes * inputSampleRate);
        }
        // Fallback used before 1024 output bytes: speed 1.5 turns 1000 into 1500.
        return (long) ((double) speed * playoutDuration);
    }

    @Override

    public AudioFormat configure(AudioFormat inputAudioFormat)
            throws UnhandledFormatException {
        // The output format keeps this encoding and the input's channel count.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledFormatException(inputAudioFormat);
        }
        // -1 keeps the input sample rate.
        int outputSampleRateHz =
                this.pendingOutputSampleRate == -1
                        ? inputAudioFormat.sampleRate
                        : this.pendingOutputSampleRate;
        this.pendingInputAudioFormat = inputAudioFormat;
        pendingOutputAudioFormat =
                new AudioFormat(outputSampleRateHz, inputAudioFormat.channelCount, 2);
        pendingSonicRecreation = true;
        return pendingOutputAudioFormat;
    }

    @Override
    public boolean isActive() {
        // Active only once a format is configured and something would change: speed or pitch at
        // least 0.0001 away from 1, or a sample-rate change. Speed 1.00005 at equal rates stays
        // inactive.
        return pendingOutputAudioFormat.sampleRate != -1
                && (Math.abs(speed - 1f) >= 1.0E-4F
                || Math.abs(pitch - 1f) >= 1.0E-4F
                || pendingOutputAudioFormat.sampleRate != pendingInputAudioFormat.sampleRate);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        if (!inputBuffer.hasRemaining()) {
            return;
        }
        Sonic sonic = Preconditions.checkNotNull(this.sonic);
        ShortBuffer inputShortBuffer = inputBuffer.asShortBuffer();
        // Counted in bytes, like outputBytes, so the ratio in getMediaDuration compares like with
        // like.
        int remaining = inputBuffer.remaining();
        inputBytes += remaining;
        // Sonic reads through the short view, which has its own position, so the byte buffer is
        // advanced by hand afterwards to mark all input as consumed.
        sonic.queueInput(inputShortBuffer);
        ((Buffer) inputBuffer).position(inputBuffer.position() + remaining);
    }

    @Override
    public void queueEndOfStream() {
        if (sonic != null) {
            sonic.queueEndOfStream();
        }
        inputEnded = true;
    }

    @Override
    public ByteBuffer getOutput() {
        Sonic sonic = this.sonic;
        if (sonic != null) {
            int outputSize = sonic.getOutputSize();
            if (outputSize > 0) {
                // Reuses the buffer when it is large enough; otherwise allocates a larger direct
                // buffer in native byte order.
                if (buffer.capacity() < outputSize) {
                    buffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    shortBuffer = buffer.asShortBuffer();
                } else {
                    ((Buffer) buffer).clear();
                    ((Buffer) shortBuffer).clear();
                }
                sonic.getOutput(shortBuffer);
                // outputBytes grows by the bytes read, and the limit set next exposes only those
                // bytes.
                outputBytes += outputSize;
                ((Buffer) buffer).limit(outputSize);
                outputBuffer = buffer;
            }
        }
        ByteBuffer output = outputBuffer;
        // Each output is handed out once; the next call returns EMPTY_BUFFER unless Sonic has
        // produced more.
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return output;
    }

    @Override
    public boolean isEnded() {
        // Ended once end of stream has been queued and Sonic, if present, holds no more output.
        return inputEnded && (sonic == null || sonic.getOutputSize() == 0);
    }

    @Override
    public void flush() {
        // When inactive, the pending formats are not committed and Sonic is left untouched, but
        // the counters and end flag are still cleared.
        if (isActive()) {
            inputAudioFormat = pendingInputAudioFormat;
            outputAudioFormat = pendingOutputAudioFormat;
            if (pendingSonicRecreation) {
                sonic = new Sonic(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, speed, pitch,
                        outputAudioFormat.sampleRate);
            } else if (sonic != null) {
                sonic.flush();
            }
        }
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }

    @Override
    public void reset() {
        // Restores every field to its constructor value and drops Sonic, so configure and flush
        // must run again before any input.
        speed = 1f;
        pitch = 1f;
        pendingInputAudioFormat = AudioFormat.NOT_SET;
        pendingOutputAudioFormat = AudioFormat.NOT_SET;
        inputAudioFormat = AudioFormat.NOT_SET;
        outputAudioFormat = AudioFormat.NOT_SET;
        ByteBuffer emptyBuffer = AudioProcessor.EMPTY_BUFFER;
        buffer = emptyBuffer;
        shortBuffer = emptyBuffer.asShortBuffer();
        outputBuffer = emptyBuffer;
        pendingOutputSampleRate = -1;
        pendingSonicRecreation = false;
        sonic = null;
        inputBytes = 0;
        outputBytes = 0;
        inputEnded = false;
    }


}
