package app.binding;

/** Stand-in for App Center's ServiceCall (outside code): a request in flight. */
public interface PendingCall {
}
