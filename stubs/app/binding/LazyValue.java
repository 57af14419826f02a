package app.binding;

/** Stand-in for Guava's Supplier (outside code): a value made when first asked for. */
public interface LazyValue<T> {
}
