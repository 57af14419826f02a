package app.binding;

/** Stand-in for ExoPlayer's Clock (outside code): the time source a waiting message measures with. */
public interface Clock {
    long now();

    void onThreadBlocked();
}
