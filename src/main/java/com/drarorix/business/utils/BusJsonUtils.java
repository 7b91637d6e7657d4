package com.drarorix.business.utils;

import com.google.gson.Gson;

public final class BusJsonUtils {
    private static final Gson GSON = new Gson();

    private BusJsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
