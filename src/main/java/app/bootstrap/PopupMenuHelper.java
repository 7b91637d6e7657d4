/*
 * Returns a PopupMenu's drag-to-open touch listener, or null below KitKat, where the call is
 * skipped.
 */
package app.bootstrap;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    /**
     * The argument must be a PopupMenu; anything else fails the cast.
     */
    @Nullable
    public static View.OnTouchListener getDragToOpenListener2(@NonNull Object popupMenu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ((PopupMenu) popupMenu).getDragToOpenListener();
        }
        return null;
    }
}
