/*
 * Single that fails each subscriber with an error from the supplier. subscribeActual calls the
 * Callable once per subscription and passes the result to EmptyDisposable.error, which gives the
 * observer an empty disposable and then the error.
 */
package app.bootstrap;

import io.reactivex.SingleObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class ThrowableSingle<T> extends Single<T> {

    public final Callable<? extends Throwable> errorSupplier;

    public ThrowableSingle(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Throwable error;
        try {
            // A null from the supplier becomes a NullPointerException, and that is delivered
            // instead.
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            error = e;
            // Fatal errors such as VirtualMachineError are rethrown here, not delivered to the
            // observer.
            Exceptions.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
