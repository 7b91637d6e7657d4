package app.bootstrap;

import android.content.Context;

/**
 * The install's channel and the app's version (AppInfoUtils under the name most callers use), and
 * the time of the first launch.
 */
public class ChannelHelper {

    public static String getChannel(Context context) {
        return AppInfoUtils.getChannel(context);
    }

    public static String getAppVersion() {
        return AppInfoUtils.getVersionName();
    }

    /** Millis of the first launch, as SplashActivity stores it; 0 before that. */
    public static long getFirstLaunchTime() {
        return PreferenceHelper.getLong(AppConstants.PrefKeys.FIRST_LAUNCH_TIME, 0L);
    }
}
