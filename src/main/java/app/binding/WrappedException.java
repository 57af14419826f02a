/*
 * Exception type that forwards a message, and optionally a cause, to BaseException.
 */
package app.binding;

public class WrappedException extends BaseException {
    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
