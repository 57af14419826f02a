package app.binding;

/** Stand-in for protobuf's Parser (outside code). */
public interface Parser<T> {
}
