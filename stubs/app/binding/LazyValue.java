package app.binding;

/** Stand-in for Guava's Supplier (outside code): the type of a value to be made later; no member of it is called. */
public interface LazyValue<T> {
}
