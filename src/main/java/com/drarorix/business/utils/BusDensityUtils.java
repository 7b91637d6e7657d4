package com.drarorix.business.utils;

import android.content.res.Resources;

public final class BusDensityUtils {
    private BusDensityUtils() {
    }

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
