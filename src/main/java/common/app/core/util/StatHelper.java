package common.app.core.util;

import app.bootstrap.AnalyticsUtil;

/**
 * AnalyticsUtil under the name that LoginGuideDialog imports.
 */
public final class StatHelper {

    private StatHelper() {
    }

    public static void onEvent(String event) {
        AnalyticsUtil.onEvent(event);
    }
}
