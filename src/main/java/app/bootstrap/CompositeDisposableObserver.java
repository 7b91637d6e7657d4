/*
 * Abstract RxJava observer that is also a Disposable. It keeps the single upstream subscription
 * and a list of extra resources, and disposing it cancels the upstream and then disposes the
 * resources. onStart runs when the first upstream subscription is accepted, while onNext, onError
 * and onComplete are left to subclasses.
 */
package app.bootstrap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.util.EndConsumerHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class CompositeDisposableObserver<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();

    private final ListCompositeDisposable disposables = new ListCompositeDisposable();


    public final void addResource(@NonNull Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        disposables.add(resource);
    }

    public void onStart() {

    }

    @Override
    public final void dispose() {
        // DisposableHelper.dispose returns true only for the call that actually disposed upstream,
        // so a repeated dispose does not touch the resource list again.
        if (DisposableHelper.dispose(upstream)) {
            disposables.dispose();
        }
    }


    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce refuses a second Disposable and disposes it instead, so onStart runs at most
        // once.
        if (EndConsumerHelper.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }
}
