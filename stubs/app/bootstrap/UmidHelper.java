/*
 * Stand-in for the app's glue to Umeng's device id (UMID) SDK, which cannot be had here: a per-install
 * id kept in the preferences.
 */
package app.bootstrap;

import android.content.Context;

public final class UmidHelper {

    private static final String KEY_UMID = "umid";

    private UmidHelper() {
    }

    public static void preInit(Context context) {
    }

    public static void init(Context context) {
        getUMID();
    }

    public static void initDelayed(Context context) {
    }

    public static String getUMID() {
        String umid = PreferenceHelper.getString(KEY_UMID, "");
        if (umid.isEmpty()) {
            umid = SessionHelper.generateId();
            PreferenceHelper.putString(KEY_UMID, umid);
        }
        return umid;
    }
}
