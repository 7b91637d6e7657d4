package com.drarorix.business.utils;

import app.bootstrap.DensityUtil;

/**
 * DensityUtil under the name the ad layer imports.
 */
public final class BusDensityUtils {
    private BusDensityUtils() {
    }

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}
