package app.binding;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Stand-in for fastjson's ObjectSerializer (outside code). Its one method goes by two names here: a serializer
 * overrides one, and the other hands on to it.
 */
public interface ValueSerializer {
    default void write(JsonOutput out, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        writeMapField((SerializationContext) out, object, fieldName, fieldType, features);
    }

    default void writeMapField(SerializationContext context, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {
        write(context, object, fieldName, fieldType, features);
    }
}
