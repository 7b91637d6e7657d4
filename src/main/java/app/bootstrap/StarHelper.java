package app.bootstrap;

/**
 * The star names and numbers under the name the star screens import; StarUtil holds them.
 */
public final class StarHelper {
    private StarHelper() {
    }

    public static String getStarName(int index) {
        return StarUtil.getStarName(index);
    }

    /** The star's number, 1-12, as its starN icon. */
    public static int getStarId(String name) {
        return StarUtil.getStarIndex(name);
    }
}
