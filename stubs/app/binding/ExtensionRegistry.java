package app.binding;

/** Stand-in for protobuf's ExtensionRegistryLite (outside code): the extensions a parse may meet. */
public class ExtensionRegistry {
}
