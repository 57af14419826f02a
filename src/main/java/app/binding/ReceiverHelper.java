package app.binding;

/**
 * Whether the app may act on the system's start-up broadcasts.
 */
public class ReceiverHelper {
    public static boolean allowed = true;

    public static boolean isAllowed() {
        return allowed;
    }
}
