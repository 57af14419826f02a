package app.binding;

/** Stand-in for App Center's ServiceCallback (outside code): told how a request ends. */
public interface CallListener {
}
