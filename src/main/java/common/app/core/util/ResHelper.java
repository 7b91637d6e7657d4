package common.app.core.util;

import app.bootstrap.ResourceUtils;

/**
 * ResourceUtils under the name that LoginGuideDialog imports.
 */
public final class ResHelper {

    private ResHelper() {
    }

    public static int getColor(int colorRes) {
        return ResourceUtils.getColor(colorRes);
    }

    public static int getResourceId(String drawableName) {
        return ResourceUtils.getDrawableId(drawableName);
    }
}
