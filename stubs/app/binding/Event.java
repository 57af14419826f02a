package app.binding;

/** Stand-in (outside code, origin unidentified): the event that StatusListener reports on. */
public interface Event {
}
