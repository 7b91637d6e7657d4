package app.bootstrap;

import android.app.Activity;

/**
 * The top page of ActivityStack, under the name that UserHelper calls.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }
}
