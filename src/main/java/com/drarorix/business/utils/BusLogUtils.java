/*
 * Writes the ad layer's error messages to the Android log under one fixed tag.
 */
package com.drarorix.business.utils;

import android.util.Log;

public final class BusLogUtils {
    private static final String TAG = "business";

    private BusLogUtils() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
