package app.binding;

/**
 * The server answered, but with something the app can't use.
 */
public class ServerException extends RuntimeException {
}
