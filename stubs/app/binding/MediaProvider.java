package app.binding;

/** Stand-in for ExoPlayer's MediaSource (outside code): its Listener is MediaSource.Factory. */
public interface MediaProvider {
    interface Listener {
    }
}
