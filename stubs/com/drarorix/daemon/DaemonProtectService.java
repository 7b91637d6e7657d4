/*
 * Stand-in for the maker's keep-alive service (com.drarorix.daemon), which cannot be had here; it
 * only notes that the app asked for it.
 */
package com.drarorix.daemon;

import android.content.Context;
import android.content.Intent;

public final class DaemonProtectService {

    public static boolean started;

    private DaemonProtectService() {
    }

    public static void startDaemonService(Context context, Intent intent) {
        started = true;
    }

    public static void startDaemonServiceNoCheck(Context context, Intent intent) {
        started = true;
    }
}
