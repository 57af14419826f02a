/*
 * Supplies a Factory for a requested class, with the type parameter tying the factory's type to
 * that class.
 */
package app.binding;

public interface TypeFactory {

    <T> Factory<T> getFactory(Class<T> tClass);
}
