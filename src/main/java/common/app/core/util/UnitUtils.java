package common.app.core.util;

import app.bootstrap.DensityUtil;

/**
 * DensityUtil under the name that PermissionFuseDialog imports.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
