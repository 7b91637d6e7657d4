/*
 * Pass-throughs: create wraps Observable.create, and dispose hands the disposable to
 * LoadingDialogHelper.
 */
package app.bootstrap;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Small RxJava shorthands.
 */
public final class RxUtils {

    private RxUtils() {
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return Observable.create(source);
    }

    /**
     * What happens on null or an already disposed value is up to LoadingDialogHelper.dispose.
     */
    public static void dispose(Disposable disposable) {
        LoadingDialogHelper.dispose(disposable);
    }
}
