package app.binding;

/** Stand-in for protobuf's MessageLite (outside code). */
public interface MessageLite {
}
