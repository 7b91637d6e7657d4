package app.bootstrap;

import android.content.Context;

import com.drarorix.config.ConfigHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The remote on/off switches the app reads (which sign-in ways to offer). Each request stores the
 * switches it gets; isEnabled answers from what was stored last.
 */
public final class FeatureSwitch {

    private static final List<String> KEYS = Arrays.asList("qq_login", "wx_login");
    private static final String PREFIX = "feature_switch_";

    private FeatureSwitch() {
    }

    public static void init(Context context) {
        refresh();
    }

    public static void refresh() {
        ConfigHelper.requestConfig(KEYS, new ConfigHelper.IConfigCallback() {
            @Override
            public void onSuccess(String rawString) {
                RemoteConfig config = new RemoteConfig(rawString);
                for (String key : KEYS) {
                    PreferenceHelper.putBoolean(PREFIX + key, config.getSwitch(key));
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    public static boolean isEnabled(String key) {
        return PreferenceHelper.getBoolean(PREFIX + key, false);
    }
}
