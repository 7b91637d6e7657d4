/*
 * Provides a base Flowable subscriber that can also be disposed. The upstream subscription is
 * stored only once. Amounts requested before it arrives are added up and forwarded when it does.
 * Resources registered with add are disposed together with the cancellation.
 */
package app.bootstrap;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;
import io.reactivex.internal.util.EndConsumerHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class BaseSubscriber<T> implements FlowableSubscriber<T>, Disposable {
  private final AtomicReference<Subscription> subscription = new AtomicReference<>();

  private final ListCompositeDisposable disposables = new ListCompositeDisposable();

  private final AtomicLong requested = new AtomicLong();

  public final void add(Disposable resource) {
    ObjectHelper.requireNonNull(resource, "resource is null");
    disposables.add(resource);
  }

  public void onStart() {
    request(Long.MAX_VALUE);
  }

  public final void request(long n) {
    // Before onSubscribe, deferredRequest adds n to the requested counter; afterwards it asks the
    // stored subscription directly.
    SubscriptionHelper.deferredRequest(subscription, requested, n);
  }

  @Override
  public final void dispose() {
    // Only the call that actually moves the subscription to CANCELLED disposes the added
    // resources.
    if (SubscriptionHelper.cancel(subscription)) {
      disposables.dispose();
    }
  }

  @Override
  public final boolean isDisposed() {
    return subscription.get() == SubscriptionHelper.CANCELLED;
  }

  @Override
  public final void onSubscribe(Subscription s) {
    if (EndConsumerHelper.setOnce(this.subscription, s, getClass())) {
      // Amounts requested early are forwarded once, then onStart runs, which by default requests
      // Long.MAX_VALUE, meaning no limit.
      long r = requested.getAndSet(0L);
      if (r != 0L) {
        s.request(r);
      }
      onStart();
    }
  }

}
