package app.bootstrap;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    /**
     * Returns null below API 19, where getDragToOpenListener does not exist. The argument must be
     * a PopupMenu, or the cast throws.
     */
    @MayBeNull
    public static View.OnTouchListener getDragToOpenListener2(@NonNullArg Object popupMenu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ((PopupMenu) popupMenu).getDragToOpenListener();
        }
        return null;
    }
}
