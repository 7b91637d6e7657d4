/*
 * A Single operator that relays the source's success and error downstream, then passes each
 * success value to onSuccessAction. The inner observer is also the Disposable handed downstream,
 * and it delegates dispose and isDisposed to the upstream disposable received in onSubscribe.
 */
package app.bootstrap;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

public final class SingleDoOnSuccess<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Consumer<? super T> onSuccessAction;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccessAction) {
        this.source = source;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> downstream) {
        source.subscribe(new DoOnSuccessObserver<>(downstream, onSuccessAction));
    }

    public static final class DoOnSuccessObserver<T> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final Consumer<? super T> onSuccessAction;

        public Disposable upstream;

        public DoOnSuccessObserver(SingleObserver<? super T> downstream, Consumer<? super T> onSuccessAction) {
            this.downstream = downstream;
            this.onSuccessAction = onSuccessAction;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first disposable; a second is disposed and reported, so
            // upstream is set once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // Downstream receives the value before the action runs. An exception from the action
            // therefore cannot become onError, since a terminal signal was already delivered, and
            // it goes to RxJavaPlugins.onError after fatal errors are rethrown.
            downstream.onSuccess(value);

            try {
                onSuccessAction.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The action does not run on error.
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Valid only after onSubscribe, because upstream is null until then.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
