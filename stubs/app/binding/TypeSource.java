package app.binding;

/** Stand-in for Kotlin's KClassifier (outside code): what a type is made from. */
public interface TypeSource {
}
