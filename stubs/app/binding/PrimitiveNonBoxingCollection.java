package app.binding;

import java.util.Collection;

/** Stand-in for protobuf's UnmodifiableLazyStringList (outside code, under another name), as the list accessor reads it. */
public interface PrimitiveNonBoxingCollection extends Collection<String> {
}
