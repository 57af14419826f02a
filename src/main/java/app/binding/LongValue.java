/*
 * Mutable, serializable holder for one long that prints as its decimal value.
 */
package app.binding;

import java.io.Serializable;

public final class LongValue implements Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
