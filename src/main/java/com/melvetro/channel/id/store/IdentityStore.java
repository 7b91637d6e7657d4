/*
 * Keeps two identity strings in static fields and persists them in MMKV under two keys. saveCache
 * stores "UN" in place of an empty slot, and getCache turns "UN" back into "". The static fields
 * load lazily from MMKV on first read.
 */
package com.melvetro.channel.id.store;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.bootstrap.MmkvProvider;

@Keep
public class IdentityStore {
    private static final String IDENTITY_AD_CACHE_LEY = "identityAd";
    private static final String IDENTITY_AD_CACHE_LEY_SECOND = "identityAd2";
    private static String sSaveId;
    private static String sSaveId2;
    private static final String DEFAULT_VALUE = "UN";


    public static String[] getCache() {
        String cache = getIntervalCache();
        if (TextUtils.equals(cache, DEFAULT_VALUE)) {
            cache = "";
        }
        String cache2 = getIntervalCache2();
        if (TextUtils.equals(cache2, DEFAULT_VALUE)) {
            cache2 = "";
        }
        return new String[]{cache, cache2};
    }

    private static String getIntervalCache() {
        // While the field is empty, every call reads MMKV again, so a store that never received a
        // save keeps reading storage.
        if (TextUtils.isEmpty(sSaveId)) {
            sSaveId = MmkvProvider.getInstance().getString(IDENTITY_AD_CACHE_LEY, "");
        }
        return sSaveId;
    }
    private static String getIntervalCache2() {
        if (TextUtils.isEmpty(sSaveId2)) {
            sSaveId2 = MmkvProvider.getInstance().getString(IDENTITY_AD_CACHE_LEY_SECOND, "");
        }
        return sSaveId2;
    }

    /**
     * After any saveCache call, both slots hold at least "UN", so this returns false even if the
     * saved ids were empty.
     */
    public static boolean isEmpty() {
        return TextUtils.isEmpty(getIntervalCache()) && TextUtils.isEmpty(getIntervalCache2());
    }

    public static void saveCache(String[] arrayId) {
        String id1 = "";
        String id2 = "";
        // Example: saveCache(new String[]{"a"}) stores "a" and "UN", and getCache then returns
        // {"a", ""}. A null or empty array stores "UN" in both slots.
        if (arrayId != null && arrayId.length > 0) {
            id1 = arrayId[0];
        }
        if (arrayId != null && arrayId.length > 1) {
            id2 = arrayId[1];
        }
        if (TextUtils.isEmpty(id1)) {
            id1 = DEFAULT_VALUE;
        }
        if (TextUtils.isEmpty(id2)) {
            id2 = DEFAULT_VALUE;
        }
        sSaveId =  id1;
        MmkvProvider.getInstance().putString(IDENTITY_AD_CACHE_LEY, id1);
        sSaveId2 =  id2;
        MmkvProvider.getInstance().putString(IDENTITY_AD_CACHE_LEY_SECOND, id2);
    }

}
