/*
 * Stand-in for the maker's keep-alive SDK (com.drarorix.daemon), which cannot be had here.
 */
package com.drarorix.daemon;

import android.content.Context;

public final class DaemonSdk {
    private DaemonSdk() {
    }

    public static void init(Context context, boolean debug) {
    }
}
