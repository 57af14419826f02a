/*
 * Contract for turning a JsonNode into T, failing with DeserializeException.
 */
package app.binding;

import java.lang.reflect.Type;

public interface TypedDeserializer<T> {
    T deserialize(JsonNode jsonNode, Type type, DeserializeContext deserializeContext) throws DeserializeException;
}
