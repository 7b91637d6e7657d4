package common.core.base.util;

import android.app.Activity;

import app.bootstrap.ActivityStateUtils;

/**
 * ActivityStateUtils under the name that NextYearStarGuideDialog imports.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityValid(Activity activity) {
        return ActivityStateUtils.isAlive(activity);
    }
}
