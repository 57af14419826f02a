package app.binding;

/** Stand-in for ExoPlayer's ExoPlaybackException (outside code): a message handler's failure. */
public class MessageException extends Exception {
}
