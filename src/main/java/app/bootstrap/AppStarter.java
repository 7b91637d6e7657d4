/*
 * Static entry point that hands app startup to StartupInitializer.
 */
package app.bootstrap;

import android.content.Context;

public class AppStarter {

    public static String appName;

    public static void init(Context context) {
        StartupInitializer.initialize(context);
    }
}
