/*
 * Static boolean, long and string accessors that pass straight to PreferenceHelper's key-only
 * methods. Every call here reads or writes the default MMKV store, never the per-user ones.
 */
package app.bootstrap;

/**
 * PreferenceHelper under the name the editor uses.
 */
public final class PrefUtils {

    /**
     * Static helpers only, so the class is not instantiated.
     */
    private PrefUtils() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceHelper.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.putBoolean(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceHelper.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        PreferenceHelper.putLong(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PreferenceHelper.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferenceHelper.putString(key, value);
    }
}
