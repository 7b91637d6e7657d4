package app.bootstrap;

/**
 * FastClickUtils under the name that the feedback editor calls.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static boolean isFastClick() {
        return FastClickUtils.isFastClick();
    }
}
