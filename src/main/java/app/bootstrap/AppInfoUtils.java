/*
 * Reads facts about the installed app from the package manager: the channel from manifest
 * meta-data and the version name. Neither read throws. A missing package or key gives
 * DEFAULT_CHANNEL, and an unreadable version gives an empty string. Both daemon checks answer
 * false for every context.
 */
package app.bootstrap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's channel and version, and whether this device defers the keep-alive service.
 */
public final class AppInfoUtils {

    private static final String DEFAULT_CHANNEL = "official";

    private AppInfoUtils() {
    }

    /**
     * The channel named by the manifest's "CHANNEL" meta-data.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A CHANNEL entry that is not a string reads as null here, so it also falls back to
            // DEFAULT_CHANNEL.
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static String getVersionName() {
        Context context = ContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean shouldSkipDaemon(Context context) {
        return false;
    }

    public static boolean shouldDelayDaemon(Context context) {
        return false;
    }
}
