package app.binding;

/**
 * Common base of list beans and adapters; it adds no members.
 */
public class BaseAdapterHelper {
}
