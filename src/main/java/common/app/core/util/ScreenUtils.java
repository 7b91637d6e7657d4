package common.app.core.util;

import app.bootstrap.ScreenUtil;

/**
 * ScreenUtil under the name that PermissionFuseDialog imports.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }
}
