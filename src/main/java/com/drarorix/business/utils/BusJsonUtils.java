package com.drarorix.business.utils;

import app.bootstrap.JsonUtil;

/**
 * JsonUtil under the name the ad layer imports.
 */
public final class BusJsonUtils {

    private BusJsonUtils() {
    }

    public static String toJson(Object object) {
        return JsonUtil.toJson(object);
    }
}
