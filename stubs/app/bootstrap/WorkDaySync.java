/*
 * Stand-in for the maker's work-day and holiday calendar service, which cannot be had here; nothing
 * in the app reads its data.
 */
package app.bootstrap;

import android.content.Context;

public final class WorkDaySync {
    private WorkDaySync() {
    }

    public static void init(Context context) {
    }
}
