package app.binding;

/** Stand-in for ExoPlayer's SubtitleDecoder (outside code). */
public interface Decoder {
    void skip(long count);
}
