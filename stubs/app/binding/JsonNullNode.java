package app.binding;

/** Stand-in for Gson's JsonNull (outside code): the one JSON null node. */
public final class JsonNullNode extends JsonNode {
    public static final JsonNullNode INSTANCE = new JsonNullNode();
}
