package app.binding;

/** Stand-in for ExoPlayer's Assertions (outside code): the same checks as Checks. */
public final class Assertions extends Checks {
}
