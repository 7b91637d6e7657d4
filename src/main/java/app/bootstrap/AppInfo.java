package app.bootstrap;

/**
 * The app's name, version and channel, as the request headers give them.
 */
public class AppInfo {

    public static String getAppName() {
        return ContextProvider.getContext().getApplicationInfo().loadLabel(ContextProvider.getContext().getPackageManager()).toString();
    }

    public static String getVersionName() {
        return ChannelHelper.getAppVersion();
    }

    public static String getChannel() {
        return ChannelHelper.getChannel(ContextProvider.getContext());
    }
}
