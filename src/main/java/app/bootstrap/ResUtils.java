/*
 * Each call is passed on unchanged to the matching ResourceUtils method.
 */
package app.bootstrap;

/**
 * ResourceUtils under the name that NewEditFragment calls.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static int getDrawableId(String drawableName) {
        return ResourceUtils.getDrawableId(drawableName);
    }

    public static int getColor(int colorRes) {
        return ResourceUtils.getColor(colorRes);
    }

    /**
     * Returns the colour value itself, not an id, and 0 when no colour resource has that name.
     */
    public static int getColorId(String colorName) {
        return ResourceUtils.getColorByName(colorName);
    }
}
