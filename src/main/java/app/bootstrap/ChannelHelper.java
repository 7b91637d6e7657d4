package app.bootstrap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install's channel, the app's version and the time of its first launch.
 */
public class ChannelHelper {
    /** The manifest meta-data that names the channel; an install without it counts as official. */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(CHANNEL_KEY) != null) {
                return info.metaData.getString(CHANNEL_KEY);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }

    /** The version name, "" when the package reports none. */
    public static String getAppVersion() {
        Context context = ContextProvider.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Millis of the first launch, as SplashActivity stores it; 0 before that. */
    public static long getFirstLaunchTime() {
        return PreferenceHelper.getLong(AppConstants.PrefKeys.FIRST_LAUNCH_TIME, 0L);
    }
}
