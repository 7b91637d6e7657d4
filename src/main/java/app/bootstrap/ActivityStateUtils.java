package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a page can still show things: not null, not finishing and not destroyed.
 */
public final class ActivityStateUtils {

    private ActivityStateUtils() {
    }

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    /**
     * For a context that is no activity (such as the application) only null counts as inactive.
     */
    public static boolean isActive(Context context) {
        Activity activity = findActivity(context);
        return activity != null ? isAlive(activity) : context != null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
