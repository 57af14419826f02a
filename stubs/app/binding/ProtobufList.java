package app.binding;

/** Stand-in for protobuf's PrimitiveNonBoxingCollection marker (outside code, under another name). */
public interface ProtobufList {
}
