package app.binding;

/** Stand-in for Kotlin's KDeclarationContainer (outside code): the Java class it stands for. */
public interface KotlinContainerRef {
    Class<?> getJClass();
}
