package app.binding;

/** Stand-in for ExoPlayer's output-buffer owner hook (outside code): a decoder output given back to its decoder. */
public interface OutputListener {
}
