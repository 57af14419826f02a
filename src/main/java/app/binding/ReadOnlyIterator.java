/*
 * Base for iterators whose remove is final and always throws UnsupportedOperationException.
 */
package app.binding;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
