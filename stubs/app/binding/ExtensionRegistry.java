package app.binding;

/** Stand-in for protobuf's ExtensionRegistryLite (outside code): no extensions are registered. */
public class ExtensionRegistry {
    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }
}
