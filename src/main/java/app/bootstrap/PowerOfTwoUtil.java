/*
 * Integer bit tricks for rounding up to a power of two and testing for one.
 */
package app.bootstrap;

public final class PowerOfTwoUtil {

    private PowerOfTwoUtil() {
        throw new IllegalStateException("No instances!");
    }

    public static int nextPowerOfTwo(int v) {
        // For v=5, v-1=4 has 29 leading zeros and 1<<3 is 8, while v=8 also gives 8. For v=0 the
        // shift distance is 32, which Java masks to 0, so the result is 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
    }

    public static boolean isPowerOfTwo(int v) {
        // Clearing the lowest set bit leaves zero only when a single bit was set; 0 also returns
        // true.
        return (v & (v - 1)) == 0;
    }
}
