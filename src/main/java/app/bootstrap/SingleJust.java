/*
 * Single that gives its fixed value to each subscriber synchronously, after an already-disposed
 * Disposable, since there is nothing left to cancel.
 */
package app.bootstrap;

import io.reactivex.SingleObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;

public final class SingleJust<T>  extends Single<T> {


    public final T value;//需要上送的值

    public SingleJust(T value) {
        this.value = value;
    }


    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }
}
