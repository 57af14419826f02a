package app.binding;

/** Stand-in for protobuf's Internal.ProtobufList marker (outside code). */
public interface ProtobufList {
}
