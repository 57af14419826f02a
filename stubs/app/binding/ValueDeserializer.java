package app.binding;

import java.lang.reflect.Type;

/** Stand-in for fastjson's ObjectDeserializer (outside code). */
public interface ValueDeserializer {
    <T> T deserialize(JsonInput parser, Type type, Object fieldName);

    int getFeatures();
}
