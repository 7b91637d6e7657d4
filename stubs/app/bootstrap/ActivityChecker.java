/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import android.app.Activity;

public final class ActivityChecker {
    private ActivityChecker() {
    }

    public static boolean isInvalid(Activity activity) {
        return !ActivityStateUtils.isAlive(activity);
    }
}
