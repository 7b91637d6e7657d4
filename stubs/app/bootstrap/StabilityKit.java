/*
 * Stand-in for the cys stability kit (keep-alive guides), which the registry does not serve.
 */
package app.bootstrap;

import com.cys.stability.AppStabilityCallback;

public final class StabilityKit {

    private static StabilityConfig config;
    private static AppStabilityCallback callback;

    private StabilityKit() {
    }

    public static void init(StabilityConfig stabilityConfig) {
        config = stabilityConfig;
    }

    public static void setCallback(AppStabilityCallback stabilityCallback) {
        callback = stabilityCallback;
    }

    public static String getAppName() {
        return config == null ? "" : config.appName;
    }
}
