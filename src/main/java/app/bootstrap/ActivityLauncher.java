package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a page with the extras of a MapBuilder. From a context that is no activity the page
 * opens in a new task.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Context context, Class<? extends Activity> page, boolean animated, MapBuilder extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras.build());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (!animated && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
