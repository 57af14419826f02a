package app.binding;

import java.util.List;

/** Stand-in for protobuf's LazyStringList (outside code): a string list with a read-only view. */
public interface LazyStringList extends List<String> {
    List<String> getUnmodifiableView();
}
