package app.binding;

/** Stand-in (outside code, origin unidentified): the base listener of StatusListener. */
public interface BaseListener {
}
