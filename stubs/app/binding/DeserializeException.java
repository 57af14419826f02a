package app.binding;

/** Stand-in for Gson's JsonParseException (outside code). */
public class DeserializeException extends RuntimeException {
}
