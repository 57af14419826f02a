package app.binding;

/** Stand-in for Commons Imaging's ImagingException (outside code). */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
