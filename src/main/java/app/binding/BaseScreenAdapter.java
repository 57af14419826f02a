/*
 * Abstract subclass of BaseAdapterHelper that adds no members of its own.
 */
package app.binding;

public abstract class BaseScreenAdapter extends BaseAdapterHelper {
}
