/*
 * Measures a rectangle as a fixed share of its height, so fraction 0.5 on bounds 200 tall gives
 * 100. Equality depends on the fraction alone.
 */
package app.binding;

import android.graphics.RectF;

import java.util.Arrays;

public final class HeightFraction implements RectMeasurer {

    public final float fraction;

    public HeightFraction(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float measure(RectF bounds) {
        return bounds.height() * this.fraction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeightFraction)) {
            return false;
        }
        if (this.fraction == ((HeightFraction) other).fraction) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed fraction through a one-element array, so equal fractions hash alike.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }
}
