package app.binding;

import java.lang.reflect.Type;

/** Stand-in for fastjson's MapSerializer (outside code): hands the map to the output. */
public class MapValueSerializer implements ValueSerializer {
    public static final MapValueSerializer INSTANCE = new MapValueSerializer();

    @Override
    public void write(JsonOutput out, Object object, Object fieldName, Type fieldType, int features) {
        out.writeValue(object);
    }
}
