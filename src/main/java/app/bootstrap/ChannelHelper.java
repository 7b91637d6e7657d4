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

    /** The app's version code. */
    public static long getVersionCode() {
        Context context = ContextProvider.getContext();
        try {
            return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The version the user runs, as pages see it: the version name. */
    public static String getUserVersion() {
        return getAppVersion();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
