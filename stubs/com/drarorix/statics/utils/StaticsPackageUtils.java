/*
 * Stand-in for the maker's statistics SDK's device ids (com.drarorix.statics), which cannot be had
 * here: a per-install id, and no advertising id (OAID), which only a phone's vendor service gives.
 */
package com.drarorix.statics.utils;

import app.bootstrap.PreferenceHelper;
import app.bootstrap.SessionHelper;

public final class StaticsPackageUtils {

    private static final String KEY_UID = "statics_uid";

    private StaticsPackageUtils() {
    }

    public static String getUid() {
        String uid = PreferenceHelper.getString(KEY_UID, "");
        if (uid.isEmpty()) {
            uid = SessionHelper.generateId();
            PreferenceHelper.putString(KEY_UID, uid);
        }
        return uid;
    }

    public static String getOAID() {
        return "";
    }
}
