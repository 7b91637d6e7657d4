/*
 * RxJava Single operator that turns the source's success value into another value through a mapper
 * function. Each subscription wraps the downstream observer in a new MapObserver and subscribes
 * that to the source. Subscribe and error signals pass straight through; a success is mapped
 * before it is forwarded.
 */
package app.bootstrap;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleMap<T, R> extends Single<R> {
    public final Function<? super T, ? extends R> mapper;
    public final SingleSource<? extends T> source;

    public static final class MapObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public MapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override // io.reactivex.SingleObserver
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override // io.reactivex.SingleObserver
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override // io.reactivex.SingleObserver
        public void onSuccess(T value) {
            Object mapped;
            // A throwing mapper or a null result becomes onError, but throwIfFatal rethrows fatal
            // errors such as VirtualMachineError instead. The return after onError keeps
            // downstream from also getting onSuccess for the same value.
            try {
                mapped = ObjectHelper.requireNonNull(this.mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                onError(ex);
                return;
            }
            this.downstream.onSuccess((R) mapped);
        }
    }

    public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        // A fresh MapObserver per subscriber keeps subscriptions independent, while the mapper is
        // shared by all of them.
        this.source.subscribe(new MapObserver<>(observer, this.mapper));
    }
}
