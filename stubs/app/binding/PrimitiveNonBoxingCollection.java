package app.binding;

import java.util.Collection;

/** Stand-in for protobuf's PrimitiveNonBoxingCollection (outside code), as the list accessor reads it. */
public interface PrimitiveNonBoxingCollection extends Collection<String> {
}
