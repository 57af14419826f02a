package app.binding;

/**
 * Declares no members of its own.
 */
public abstract class SizeValue {
}
