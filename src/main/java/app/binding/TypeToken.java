/*
 * An empty abstract generic class whose only content is its type parameter.
 */
package app.binding;

public abstract class TypeToken<T> {}
