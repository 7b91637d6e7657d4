/*
 * Stand-in for the maker's statistics upload that runs once a day from the start screen, which cannot
 * be had here: it keeps when it last ran and reports the run to the statistics stand-in.
 */
package app.bootstrap;

import com.drarorix.statics.StaticsHelper;

import java.util.HashMap;
import java.util.Map;

public final class AppListUploader {

    public static final AppListUploader instance = new AppListUploader();

    private static final String KEY_LAST_UPLOAD = "app_list_last_upload";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppListUploader() {
    }

    public void uploadIfDue(long installTime) {
        long now = System.currentTimeMillis();
        long last = PreferenceHelper.getLong(KEY_LAST_UPLOAD, installTime);
        if (now - last < DAY) {
            return;
        }
        PreferenceHelper.putLong(KEY_LAST_UPLOAD, now);
        Map<String, String> event = new HashMap<>();
        event.put("event", "app_list_upload");
        StaticsHelper.sendEvent(event);
    }
}
