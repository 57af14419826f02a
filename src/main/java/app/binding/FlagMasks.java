/*
 * Declares a contract for an id, a name, a size and a read step, plus static helpers that isolate
 * or combine bits of an int flag or gravity value. The lint suppressions let plain ints stand
 * where annotated constants are expected.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.view.Gravity;

public interface FlagMasks {

    int getId();

    String getName();

    int getSize() throws CapabilityException;

    int read(ResizeSpec packVersionSpec) throws CapabilityException;

    @SuppressLint("WrongConstant") static int getHorizontalGravity(int gravity) {
        return gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @SuppressLint("WrongConstant") static int getFlag40(int flags) {
        return flags & 64;
    }

    @SuppressLint("WrongConstant") static int getVerticalGravity(int gravity) {
        return gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    static int combine3(int a, int b, int c) {
        // Bit 128 is always set on top of a, b and c; for example, combineSingle(1) gives 1 | 128
        // = 129.
        return combine(a, b, c, 0, 128);
    }

    static int combineSingle(int a) {
        return combine3(a, 0, 0);
    }

    @SuppressLint("WrongConstant") static int getFlag20(int flags) {
        return flags & 32;
    }

    @SuppressLint("WrongConstant") static int getFlag80(int flags) {
        return flags & 128;
    }

    @SuppressLint("WrongConstant") static int combine(int a, int b, int c, int d, int e) {
        return a | b | c | d | e;
    }
}
