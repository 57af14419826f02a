package app.binding;

/** Stand-in (outside code, origin unidentified): a factory of T, handed out by TypeFactory. */
public interface Factory<T> {
}
