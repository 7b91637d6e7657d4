/*
 * Stand-in for the app's start of the maker's statistics and channel SDKs, which cannot be had here.
 */
package app.bootstrap;

import android.content.Context;

public final class SdkStarter {
    private SdkStarter() {
    }

    public static void start(Context context, boolean fromPrivacy) {
    }
}
