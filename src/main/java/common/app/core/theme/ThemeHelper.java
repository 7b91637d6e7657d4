package common.app.core.theme;

import app.bootstrap.ThemeUtil;

/**
 * ThemeUtil under the name that LoginGuideDialog imports.
 */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static int getThemeIndex() {
        return ThemeUtil.getThemeIndex();
    }
}
