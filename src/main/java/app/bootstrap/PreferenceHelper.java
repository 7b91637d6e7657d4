/*
 * Static wrappers over MMKV stores. The key-only overloads resolve the default store through
 * getDefault() and forward to the overload that takes a store. The aliases, such as setBoolean,
 * put, getPreferences, removeString and removeWidgetKey, each call one of these. Per-user stores
 * are opened by ID on each call and are never cached.
 */
package app.bootstrap;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's settings, kept in MMKV. Calls with a key only use the default store, which
 * getDefault() and getGlobalPrefs() also return. getPrefs() (also named getPreferences()) holds
 * the signed-in user's data and is cleared at logout; getUserPrefs(uid) is one store per user.
 * MMKV.initialize must have run first; CDDayApp does it in attachBaseContext, before init.
 */
public class PreferenceHelper {

    /**
     * Base ID of the signed-in user's store. getUserPrefs adds a suffix to it, so getPrefs() and
     * getUserPrefs(uid) are separate stores.
     */
    private static final String USER_STORE = "user_prefs";

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    public static MMKV getDefault() {
        return MMKV.defaultMMKV();
    }

    public static MMKV getGlobalPrefs() {
        return MMKV.defaultMMKV();
    }

    /**
     * A single store shared by whichever user is signed in, unlike getUserPrefs.
     */
    public static MMKV getPrefs() {
        return MMKV.mmkvWithID(USER_STORE);
    }

    public static MMKV getPreferences() {
        return getPrefs();
    }

    /**
     * One store per user ID. For example, user "42" maps to the ID "user_prefs_42". RecordSync
     * keeps its list of pending deletes here.
     */
    public static MMKV getUserPrefs(String userId) {
        return MMKV.mmkvWithID(USER_STORE + "_" + userId);
    }

    /**
     * An unset flag reads as false.
     */
    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(getDefault(), key, defaultValue);
    }

    public static boolean getBoolean(MMKV store, String key, boolean defaultValue) {
        return store.decodeBool(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(getDefault(), key, value);
    }

    public static void putBoolean(MMKV store, String key, boolean value) {
        store.encode(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(getDefault(), key, defaultValue);
    }

    /**
     * A missing int reads as 0.
     */
    public static int getInt(MMKV store, String key) {
        return getInt(store, key, 0);
    }

    public static int getInt(MMKV store, String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        putInt(getDefault(), key, value);
    }

    public static void putInt(MMKV store, String key, int value) {
        store.encode(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getLong(getDefault(), key, defaultValue);
    }

    public static long getLong(MMKV store, String key, long defaultValue) {
        return store.decodeLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        putLong(getDefault(), key, value);
    }

    public static void putLong(MMKV store, String key, long value) {
        store.encode(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getString(getDefault(), key, defaultValue);
    }

    public static String getString(MMKV store, String key, String defaultValue) {
        return store.decodeString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        putString(getDefault(), key, value);
    }

    public static void putString(MMKV store, String key, String value) {
        store.encode(key, value);
    }

    /**
     * Removes the key only from the default store. Per-user stores keep their own copy.
     */
    public static void remove(String key) {
        getDefault().removeValueForKey(key);
    }

    public static void removeString(String key) {
        remove(key);
    }

    public static void removeWidgetKey(String key) {
        remove(key);
    }
}
