/*
 * Relays the source's items and completion downstream. If the source completes without emitting,
 * it subscribes the same observer to other and relays that instead. Downstream receives one
 * SequentialDisposable, which onSubscribe updates with whichever upstream is current, so disposing
 * it cancels the source or other.
 */
package app.bootstrap;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class ObservableSwitchIfEmpty<T> extends ObservableOperator<T, T> {

    public final ObservableSource<? extends T> other;

    public ObservableSwitchIfEmpty(ObservableSource<T> source, ObservableSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SwitchIfEmptyObserver<T> parent = new SwitchIfEmptyObserver<>(observer, other);
        // Downstream gets the disposable before the source is subscribed, so it can cancel before
        // any event arrives.
        observer.onSubscribe(parent.serialDisposable);
        source.subscribe(parent);
    }

    public static final class SwitchIfEmptyObserver<T> implements Observer<T> {
        public final Observer<? super T> downstream;

        public final ObservableSource<? extends T> other;

        /**
         * Stays true until the first onNext, and is also cleared on the switch to other.
         */
        public boolean empty;

        public final SequentialDisposable serialDisposable;

        public SwitchIfEmptyObserver(Observer<? super T> downstream, ObservableSource<? extends T> other) {
            this.downstream = downstream;
            this.other = other;
            this.empty = true;
            this.serialDisposable = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            serialDisposable.update(d);
        }

        @Override
        public void onNext(T t) {
            if (empty) {
                empty = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // Errors from the source or from other go downstream directly, with no switch.
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (empty) {
                // Cleared before subscribing to other, so when other completes, with or without
                // items, completion goes downstream instead of subscribing again. For example, an
                // empty source followed by other emitting 1 gives downstream 1 and then
                // completion.
                empty = false;
                other.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }
    }
}
