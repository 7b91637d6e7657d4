/*
 * Stand-in for the crash-report SDK the app starts, which cannot be had here: crashes go to the
 * default handler.
 */
package app.bootstrap;

import android.content.Context;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void init(Context context) {
    }
}
