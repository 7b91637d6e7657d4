/*
 * Stand-in for the data-center statistics SDK (com.yingxing.statics), which cannot be had here: it
 * keeps the time of the first launch that asked for it, in seconds.
 */
package com.yingxing.statics.helper;

import app.bootstrap.PreferenceHelper;

public final class DataCenterHelper {

    private static final String KEY_FIRST_LAUNCH = "data_center_first_launch";

    private DataCenterHelper() {
    }

    public static long getFirstLaunchTime() {
        long first = PreferenceHelper.getLong(KEY_FIRST_LAUNCH, 0L);
        if (first <= 0) {
            first = System.currentTimeMillis() / 1000;
            PreferenceHelper.putLong(KEY_FIRST_LAUNCH, first);
        }
        return first;
    }
}
