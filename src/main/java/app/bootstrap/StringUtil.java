package app.bootstrap;

/**
 * String comparisons that take null as a value.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Whether both are null or hold the same text, with case ignored when ignoreCase is set.
     */
    public static boolean isSame(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
