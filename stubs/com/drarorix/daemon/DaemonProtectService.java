/*
 * Stand-in for the maker's keep-alive service (com.drarorix.daemon), which cannot be had here.
 */
package com.drarorix.daemon;

import android.content.Context;
import android.content.Intent;

public final class DaemonProtectService {

    private DaemonProtectService() {
    }

    public static void startDaemonService(Context context, Intent intent) {
    }

    public static void startDaemonServiceNoCheck(Context context, Intent intent) {
    }
}
