package app.binding;

/** Stand-in for Kotlin's plain ReflectionFactory (outside code), used when full Kotlin reflection is absent. */
public class ReflectionFactoryCompat {
    public KotlinClassRef getOrCreateKotlinClass(Class cls) {
        return () -> cls;
    }

    public KotlinContainerRef getOrCreateKotlinClassWrapper(Class cls, String moduleName) {
        return () -> cls;
    }

    public TypeRef typeOf(TypeSource source) {
        return () -> source;
    }

    public String renderTypeName(NamedType type) {
        return type.getName();
    }
}
