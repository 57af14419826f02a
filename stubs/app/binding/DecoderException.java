package app.binding;

/** Stand-in for ExoPlayer's SubtitleDecoderException (outside code). */
public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }

    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
