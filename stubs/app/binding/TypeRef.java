package app.binding;

/** Stand-in for Kotlin's KType (outside code): a type and its classifier. */
public interface TypeRef {
    TypeSource getClassifier();
}
