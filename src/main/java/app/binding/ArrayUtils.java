/*
 * Static helpers for array sizing and searching. The ideal-size methods round a requested count up
 * to a byte size of the form 2^i minus 12. The binary searches look up a value among the first
 * size elements of a sorted array. objectEquals compares two references that may be null.
 */
package app.binding;

public class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Tries i from 4 upward and returns the first 2^i - 12 at or above need: need 20 returns 32 -
     * 12 = 20, while need 21 returns 64 - 12 = 52.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public static int idealIntArraySize(int need) {
        // Scales to bytes and back: 6 ints are 24 bytes, which round up to 52 bytes, giving 13
        // ints.
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    /**
     * Returns the index of value, or ~insertion point when it is absent: for {1,3,5}, size 3 and
     * value 4, lo ends at 2 and the result is ~2 = -3.
     */
    public static int binarySearchInts(int[] a, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = a[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    public static int binarySearchLongs(long[] a, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = a[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    /**
     * True for the same reference, including two nulls; a null a with a non-null b gives false
     * without calling equals.
     */
    public static boolean objectEquals(Object a, Object b) {
        if (a == b || (a != null && a.equals(b))) {
            return true;
        }
        return false;
    }
}
