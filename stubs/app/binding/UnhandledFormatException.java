/*
 * Unlike ExoPlayer's exception, this keeps no field holding the format.
 */
package app.binding;

/** Stand-in for ExoPlayer's UnhandledAudioFormatException (outside code). */
public class UnhandledFormatException extends Exception {
    public UnhandledFormatException(AudioFormat format) {
        super("Unhandled format: " + format.sampleRate + " Hz, " + format.channelCount + " channels, encoding "
                + format.encoding);
    }
}
