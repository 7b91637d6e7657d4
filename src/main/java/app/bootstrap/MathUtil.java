package app.bootstrap;

public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Rounds to the nearest whole number.
     */
    public static int toInt(double value) {
        return (int) Math.round(value);
    }
}
