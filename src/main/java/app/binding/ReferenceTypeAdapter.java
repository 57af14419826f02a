/*
 * Converts AtomicReference, WeakReference and SoftReference values to and from JSON by their
 * contents. Deserializing parses the value of the single type argument and wraps it in the
 * requested reference class; serializing unwraps the reference and writes what it holds. One
 * shared instance serves both directions.
 */
package app.binding;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

public class ReferenceTypeAdapter implements ValueSerializer, ValueDeserializer {
    public final static ReferenceTypeAdapter instance = new ReferenceTypeAdapter();

    @Override
    public <T> T deserialize(JsonInput parser, Type type, Object fieldName) {
        // The type must be parameterized, such as WeakReference<Foo>; a raw Class here fails this
        // cast.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type itemType = parameterizedType.getActualTypeArguments()[0];

        // The inner value is parsed before the wrapper is chosen, so an unsupported raw type
        // throws only after its value was consumed.
        Object itemValue = parser.parseValue(itemType);

        Type parameterizedTypeRaw = parameterizedType.getRawType();

        if (parameterizedTypeRaw == AtomicReference.class) {
            return (T) new AtomicReference(itemValue);
        }

        if (parameterizedTypeRaw == WeakReference.class) {
            return (T) new WeakReference(itemValue);
        }

        if (parameterizedTypeRaw == SoftReference.class) {
            return (T) new SoftReference(itemValue);
        }

        throw new UnsupportedOperationException(parameterizedTypeRaw.toString());
    }

    @Override
    public int getFeatures() {
        return 12;
    }

    @Override
    public void write(JsonOutput serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Object referenceValue;

        if (object instanceof AtomicReference) {
            referenceValue = ((AtomicReference) object).get();
        } else {
            // Any object that is not an AtomicReference must be a Reference; a cleared weak or
            // soft reference yields null, which is then written.
            referenceValue = ((Reference) object).get();
        }

        serializer.writeValue(referenceValue);
    }
}
