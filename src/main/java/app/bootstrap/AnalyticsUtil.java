/*
 * Sends one named event to two statistics services. MobclickAgent gets it with ContextProvider's
 * context, and StaticsHelper gets a map whose single key is event_name. logEvent, trackEvent and
 * reportEvent all pass their name to onEvent unchanged.
 */
package app.bootstrap;

import com.drarorix.statics.StaticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a named event with both statistics services, Umeng and the maker's own.
 */
public final class AnalyticsUtil {

    /**
     * Event names for onEvent.
     */
    public static final String LOGIN_LAUNCH = "login_launch";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_LOGIN_SAME_DAY = "login_same_day";

    private AnalyticsUtil() {
    }

    public static void onEvent(String event) {
        MobclickAgent.onEvent(ContextProvider.getContext(), event);
        Map<String, String> params = new HashMap<>();
        params.put("event_name", event);
        StaticsHelper.sendEvent(params);
    }

    public static void logEvent(String event) {
        onEvent(event);
    }

    public static void trackEvent(String event) {
        onEvent(event);
    }

    public static void reportEvent(String event) {
        onEvent(event);
    }
}
