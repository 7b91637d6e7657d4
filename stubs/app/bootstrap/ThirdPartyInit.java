/*
 * Stand-in for the start of the remaining third-party SDKs (ads, share), which cannot be had here.
 */
package app.bootstrap;

import android.content.Context;

public final class ThirdPartyInit {
    private ThirdPartyInit() {
    }

    public static void init(Context context) {
    }
}
