package app.binding;

/** Stand-in for Gson's JsonElement (outside code): the base of the JSON tree nodes. */
public abstract class JsonNode {
}
