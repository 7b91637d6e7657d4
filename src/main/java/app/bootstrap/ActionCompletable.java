/*
 * A Completable that runs its Action synchronously on subscribe. It completes when the action
 * returns, or signals the action's error, but only while the observer has not disposed.
 */
package app.bootstrap;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Completable;

public final class ActionCompletable extends Completable {
    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Once the observer has disposed, a thrown error goes to
            // the global RxJava error handler instead of the observer.
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
