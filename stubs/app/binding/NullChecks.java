package app.binding;

/** Stand-in for Guava's NullnessCasts and RxJava's ObjectHelper (outside code). */
public final class NullChecks {
    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object value) {
        return (T) value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
