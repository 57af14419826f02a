package app.binding;

/** Stand-in for Kotlin's KTypeParameter (outside code): a named type. */
public interface NamedType {
    String getName();
}
