package common.core.base.util;

import app.bootstrap.DensityUtil;

/**
 * DensityUtil under the name that NextYearStarGuideDialog imports.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
