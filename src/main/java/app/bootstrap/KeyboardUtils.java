package app.bootstrap;

import android.app.Activity;
import android.view.View;

/**
 * KeyboardUtil under the name that the feedback chat calls.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showKeyboard(Activity activity, View view) {
        KeyboardUtil.showSoftInput(view);
    }
}
