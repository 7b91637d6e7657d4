package app.bootstrap;

import com.melvetro.cdday.widget.SwipeMenuLayout;

/**
 * Resets the home list's swipe state before a row is dragged: the row that stands open snaps shut.
 */
public final class ListHelper {

    private ListHelper() {
    }

    public static void reset() {
        SwipeMenuLayout.quickCloseActive();
    }
}
