package app.binding;

/** Stand-in for ExoPlayer's DataSource (outside code), with its Factory. */
public interface DataProvider {
    interface Factory {
    }
}
