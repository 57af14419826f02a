package app.binding;

import java.math.BigInteger;

/** Stand-in for ExoPlayer's Util arithmetic (outside code). */
public final class MathUtil {
    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** timestamp * multiplier / divisor, without overflow in the product. */
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        return BigInteger.valueOf(timestamp).multiply(BigInteger.valueOf(multiplier))
                .divide(BigInteger.valueOf(divisor)).longValue();
    }
}
