package app.binding;

/** Stand-in for protobuf's MessageLiteOrBuilder (outside code). */
public interface MessageOrBuilder {
}
