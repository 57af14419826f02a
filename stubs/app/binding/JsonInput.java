package app.binding;

import java.lang.reflect.Type;

/** Stand-in for fastjson's DefaultJSONParser (outside code): parses the next value as a type. */
public interface JsonInput {
    Object parseValue(Type type);
}
