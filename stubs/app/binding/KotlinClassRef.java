package app.binding;

/** Stand-in for Kotlin's KClass (outside code): the Java class it stands for. */
public interface KotlinClassRef extends KotlinContainerRef {
}
