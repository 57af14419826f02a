package app.binding;

/** Stand-in for Gson's JsonDeserializationContext (outside code). */
public interface DeserializeContext {
}
