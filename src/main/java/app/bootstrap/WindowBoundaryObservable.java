/*
 * Splits a source into possibly overlapping windows. Each item from the boundary source opens a
 * new UnicastSubject window, which is emitted downstream. The ObservableSource that
 * boundarySelector maps that item to closes the window on its first item or completion. Every
 * source item goes to all windows open at that moment. WindowMainObserver funnels source items,
 * open requests and close requests through one queue and QueueDrainObserver's work counter, so
 * only one thread at a time touches the window list; BoundaryObserver and BoundaryCloseObserver
 * just forward into it.
 */
package app.bootstrap;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subjects.UnicastSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.QueueDrainObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

public final class WindowBoundaryObservable<T, B, V> extends ObservableOperator<T, Observable<T>> {

    public final ObservableSource<B> boundary;
    public final Function<? super B, ? extends ObservableSource<V>> boundarySelector;
    public final int bufferSize;

    public WindowBoundaryObservable(ObservableSource<T> source,
                                    ObservableSource<B> boundary,
                                    Function<? super B, ? extends ObservableSource<V>> boundarySelector,
                                    int bufferSize) {
        super(source);
        this.boundary = boundary;
        this.boundarySelector = boundarySelector;
        this.bufferSize = bufferSize;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(Observer<? super Observable<T>> observer) {
        // Downstream is serialized because onError and onComplete call it directly, outside the
        // drain loop, while another thread may be emitting windows.
        source.subscribe(new WindowMainObserver<T, B, V>(
                new SerializedObserver<Observable<T>>(observer), boundary, boundarySelector, bufferSize));
    }

    public static final class WindowMainObserver<T, B, V>
            extends QueueDrainObserver<T, Object, Observable<T>>
            implements Disposable {
        public final ObservableSource<B> boundary;
        public final Function<? super B, ? extends ObservableSource<V>> closeSelector;
        public final int bufferSize;
        public final CompositeDisposable closeDisposables;

        public Disposable upstream;

        /**
         * Holds the BoundaryObserver: null until onSubscribe, the DISPOSED marker after dispose.
         */
        public final AtomicReference<Disposable>  boundaryDisposable = new AtomicReference<Disposable>();

        /**
         * Open windows; read or changed only by the thread that holds the work counter.
         */
        public final List<UnicastSubject<T>> windows;

        /**
         * Starts at 1 for the main source. Each subscribed close source adds 1; each closed
         * window, main termination or dispose removes 1.
         */
        public final AtomicLong windowCount = new AtomicLong();

        public final AtomicBoolean disposed = new AtomicBoolean();

        public WindowMainObserver(Observer<? super Observable<T>> actual,
                           ObservableSource<B> boundary,
                           Function<? super B, ? extends ObservableSource<V>> closeSelector,
                           int bufferSize) {
            super(actual, new MpscLinkedQueue<Object>());
            this.boundary = boundary;
            this.closeSelector = closeSelector;
            this.bufferSize = bufferSize;
            this.closeDisposables = new CompositeDisposable();
            this.windows = new ArrayList<UnicastSubject<T>>();
            windowCount.lazySet(1L);
        }

        @Override
        public void accept(Observer<? super Observable<T>> observer, Object value) {

        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Downstream gets this before the boundary is subscribed and may dispose at once,
                // which the next check catches.
                actual.onSubscribe(this);

                if (disposed.get()) {
                    return;
                }

                BoundaryObserver<T, B> bo = new BoundaryObserver<T, B>(this);
                // If dispose already ran, the reference holds DISPOSED, the compareAndSet fails
                // and the boundary is never subscribed.
                if (boundaryDisposable.compareAndSet(null, bo)) {
                    boundary.subscribe(bo);
                }
            }
        }

        @Override
        public void onNext(T t) {
            // fastEnter succeeds only when no drain is running, so this thread may hand t straight
            // to the windows. Before the first boundary item the list is empty and t is dropped.
            if (fastEnter()) {
                for (UnicastSubject<T> w : windows) {
                    w.onNext(t);
                }
                // leave(-1) returns the work other threads added meanwhile; a nonzero result means
                // queued entries must still be drained.
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                // Another thread holds the counter, so t is queued and emitted in arrival order by
                // that thread's drain.
                queue.offer(NotificationLite.next(t));
                if (!enter()) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal signal goes to the global handler instead of downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            done = true;
            // Draining here lets the windows finish queued items before they get the terminal
            // signal; a thread already draining sees done and does the same.
            if (enter()) {
                drainLoop();
            }

            // Removes the main source's share of the count; at zero no close source is counted,
            // and all of them are disposed.
            if (windowCount.decrementAndGet() == 0) {
                closeDisposables.dispose();
            }

            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            if (enter()) {
                drainLoop();
            }

            if (windowCount.decrementAndGet() == 0) {
                closeDisposables.dispose();
            }

            actual.onComplete();
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                // Stops new windows from opening; windows already open keep receiving source items
                // until their close sources fire.
                DisposableHelper.dispose(boundaryDisposable);

                // The source is disposed here only if no close source is still counted.
                if (windowCount.decrementAndGet() == 0) {
                    upstream.dispose();
                }
            }
        }

        @SuppressWarnings("unchecked")
        public void drainLoop() {
            final MpscLinkedQueue<Object> q = (MpscLinkedQueue<Object>)queue;
            final Observer<? super Observable<T>> downstream = actual;
            final List<UnicastSubject<T>> ws = windows;

            // missed tracks work signals: leave(-missed) subtracts what this pass handled and
            // returns any added meanwhile.
            int missed = 1;

            for (;;) {
                // done is read before poll, so an empty queue after done was seen means nothing
                // more will arrive.
                boolean isDone = done;

                Object o = q.poll();

                boolean empty = o == null;

                if (isDone && empty) {
                    // On termination the boundary and all close sources are stopped, then every
                    // open window gets the same error or completion.
                    disposeBoundary();

                    Throwable e = error;
                    if (e != null) {
                        for (UnicastSubject<T> w : ws) {
                            w.onError(e);
                        }
                    } else {
                        for (UnicastSubject<T> w : ws) {
                            w.onComplete();
                        }
                    }
                    ws.clear();
                    return;
                }

                if (empty) {
                    missed = leave(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    // The queue holds either WindowItem control entries or plain source values.
                    if (o instanceof WindowItem) {
                        WindowItem<T, B> wi = (WindowItem<T, B>) o;

                        UnicastSubject<T> w = wi.window;

                        // a window item carrying a subject closes that window
                        if (w != null) {
                            // remove guards against closing a window twice, so only the first
                            // close request decrements the count.
                            if (ws.remove(wi.window)) {
                                wi.window.onComplete();

                                // Example: main 1 plus one close source makes 2. dispose() drops
                                // it to 1 and leaves upstream alone; closing that window reaches
                                // 0, so the boundary side is disposed and the loop stops.
                                if (windowCount.decrementAndGet() == 0) {
                                    disposeBoundary();
                                    return;
                                }
                            }
                            continue;
                        }

                        // After disposal, open requests are ignored, while close requests above
                        // still complete open windows.
                        if (disposed.get()) {
                            continue;
                        }

                        w = UnicastSubject.create(bufferSize);
                        ws.add(w);

                        // The window is emitted before its close source is subscribed, so even an
                        // immediate close cannot overtake it.
                        downstream.onNext(w);

                        ObservableSource<V> closeSource;
                        try {
                            closeSource = ObjectHelper.requireNonNull(closeSelector.apply(wi.value), "The ObservableSource supplied is null");
                        } catch (Throwable e) {
                            // A selector failure marks the operator disposed and errors
                            // downstream. The window just added stays in the list, and the loop
                            // goes on.
                            Exceptions.throwIfFatal(e);
                            disposed.set(true);
                            downstream.onError(e);
                            continue;
                        }

                        BoundaryCloseObserver<T, V> bo = new BoundaryCloseObserver<T, V>(this, w);

                        // add fails once closeDisposables is disposed; then the count is not
                        // raised and closeSource is never subscribed.
                        if (closeDisposables.add(bo)) {
                            windowCount.getAndIncrement();

                            closeSource.subscribe(bo);
                        }
                    } else {
                        for (UnicastSubject<T> w : ws) {
                            // A queued source value goes to every window open when it is dequeued.
                            w.onNext((T)NotificationLite.getValue(o));
                        }
                    }
                }
            }
        }

        public void boundaryError(Throwable e) {
            // A boundary or close-source error cancels the source and every close source, then
            // terminates through onError.
            upstream.dispose();
            closeDisposables.dispose();
            onError(e);
        }

        public void boundaryNext(B b) {
            // A null window marks an open request that carries boundary item b.
            queue.offer(new WindowItem<T, B>(null, b));
            if (enter()) {
                drainLoop();
            }
        }

        public void boundaryClosed(BoundaryCloseObserver<T, V> wc) {
            // delete removes the observer without disposing it. The queued WindowItem names the
            // window for drainLoop to complete.
            closeDisposables.delete(wc);
            queue.offer(new WindowItem<T, B>(wc.window, null));
            if (enter()) {
                drainLoop();
            }
        }

        public void disposeBoundary() {
            closeDisposables.dispose();
            DisposableHelper.dispose(boundaryDisposable);
        }
    }

    public static final class BoundaryObserver<T, B>
            extends DisposableObserver<B> {
        public final WindowMainObserver<T, B, ?> parent;

        public BoundaryObserver(WindowMainObserver<T, B, ?> parent) {
            this.parent = parent;
        }

        @Override
        public void onNext(B t) {
            parent.boundaryNext(t);
        }

        @Override
        public void onError(Throwable t) {
            parent.boundaryError(t);
        }

        @Override
        public void onComplete() {
            // Boundary completion ends the whole operator through the main onComplete, closing
            // every open window.
            parent.onComplete();
        }
    }

    public static final class BoundaryCloseObserver<T, V>
            extends DisposableObserver<V> {
        public final WindowMainObserver<T, ?, V> parent;
        public final UnicastSubject<T> window;

        public boolean done;

        public BoundaryCloseObserver(WindowMainObserver<T, ?, V> parent, UnicastSubject<T> window) {
            this.parent = parent;
            this.window = window;
        }

        @Override
        public void onNext(V t) {
            // The first item counts as the close signal: the subscription is cut and the window is
            // closed through onComplete.
            dispose();
            onComplete();
        }

        @Override
        public void onError(Throwable t) {
            // done makes this observer report to the parent only once; a later error goes to the
            // global handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            parent.boundaryError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            parent.boundaryClosed(this);
        }

    }

    /**
     * Queue entry: a non-null window means close that window, a null window means open a new one
     * for value.
     */
    public static final class WindowItem<T, B> {
        public final UnicastSubject<T> window;
        public final B value;

        public WindowItem(UnicastSubject<T> window, B value) {
            this.window = window;
            this.value = value;
        }
    }
}
