/*
 * Blocking subscriber that keeps the first non-null item, cancels upstream and releases the
 * waiting thread through countDown. An error is recorded only when no value came first; otherwise
 * it goes to the global RxJava error handler.
 */
package app.bootstrap;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.subscribers.BlockingBaseSubscriber;

public final class FirstValueSubscriber<T> extends BlockingBaseSubscriber<T> {


    @Override
    public void onNext(T value) {
        if (this.value == null) {
            this.value = value;
            upstream.cancel();
            countDown();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (value == null) {
            this.error = error;
        } else {
            RxJavaPlugins.onError(error);
        }
        // Counts down in both branches, so a waiter is released either way.
        countDown();
    }



}
