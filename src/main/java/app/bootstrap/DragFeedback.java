package app.bootstrap;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short buzz when a home row is picked up for dragging; the drop stops it.
 */
public final class DragFeedback {

    private DragFeedback() {
    }

    private static Vibrator vibrator() {
        return (Vibrator) ContextProvider.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void onDragStart() {
        vibrator().vibrate(40);
    }

    public static void onDragEnd() {
        vibrator().cancel();
    }
}
