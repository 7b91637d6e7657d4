package app.bootstrap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages, oldest first. BaseActivity adds each page in onCreate and removes it in
 * onDestroy.
 */
public final class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * The newest open page, or null when none is open.
     */
    public static synchronized Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }
}
