/*
 * Abstract Maybe observer that is also its own Disposable. onSubscribe stores the upstream
 * Disposable once in an atomic reference and then runs the onStart hook; dispose and isDisposed
 * act on that same reference.
 */
package app.bootstrap;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import androidx.annotation.NonNull;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class DisposableMaybeObserver<T> implements MaybeObserver<T>, Disposable {

    public final AtomicReference<Disposable> current = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // setOnce refuses a second Disposable, so onStart runs at most once per observer.
        if (EndConsumerHelper.setOnce(current, d, getClass())) {
            onStart();
        }
    }

    public void onStart() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(current);
    }

    @Override
    public final boolean isDisposed() {
        // Only the DISPOSED marker counts; before onSubscribe, or while a live upstream is held,
        // this is false.
        return current.get() == DisposableHelper.DISPOSED;
    }
}
