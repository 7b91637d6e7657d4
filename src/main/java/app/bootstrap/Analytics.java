package app.bootstrap;

/**
 * AnalyticsUtil under the name the editor uses.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void onEvent(String event) {
        AnalyticsUtil.onEvent(event);
    }
}
