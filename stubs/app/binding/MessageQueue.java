package app.binding;

/** Stand-in for ExoPlayer's Timeline (outside code), which a TimedMessage only carries. */
public class MessageQueue {
}
