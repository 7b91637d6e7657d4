/*
 * Lazily creates one shared wrapper around the private "appInfoSp" preferences file, giving
 * boolean reads and boolean writes that apply asynchronously.
 */
package app.bootstrap;

import android.content.SharedPreferences;

public class AppInfoPrefs {
    private static AppInfoPrefs instance;
    private SharedPreferences prefs = null;

    private AppInfoPrefs() {
        // Mode 0 is Context.MODE_PRIVATE; ContextProvider must already hold a context the first
        // time getInstance runs.
        this.prefs = ContextProvider.getContext().getSharedPreferences("appInfoSp", 0);
    }

    public static AppInfoPrefs getInstance() {
        if (instance == null) {
            instance = new AppInfoPrefs();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }
}
