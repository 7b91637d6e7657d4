package app.bootstrap;

import android.app.Activity;

/**
 * KeyboardUtil under the name the editor uses.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
