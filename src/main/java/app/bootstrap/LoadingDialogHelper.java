/*
 * Each method does nothing on null or on something already ended, so it can be called more than
 * once.
 */
package app.bootstrap;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

/**
 * Null-safe ends of a subscription or a loading dialog.
 */
public final class LoadingDialogHelper {

    private LoadingDialogHelper() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void hide(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
