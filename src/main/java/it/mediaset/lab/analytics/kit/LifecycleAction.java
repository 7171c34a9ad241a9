/*
 * Runs one of two lifecycle actions, chosen by kind, as an RxJava Action.
 */
package it.mediaset.lab.analytics.kit;

import app.media.TinkKeyAdapter;
import app.analytics.DispatchFunction;
import app.reactive.ActionConsumer;
import foreground.ForegroundSubscription;
import foreground.SubscriptionErrorHandler;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.ovp.kit.DeferredAction;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.internal.EmptyActions;

/**
 * Kind 0 shuts down a WelredorTracker. Any other kind starts foreground tracking for a
 * ForegroundSubscription.
 */
public final class LifecycleAction implements Action {
  public final int kind;
  public final Object target;

  public LifecycleAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch(this.kind) {
      case 0:
        ((WelredorTracker)this.target).shutdown();
        return;
      default:
        this.startForegroundTracking((ForegroundSubscription)this.target);
    }
  }

  private void startForegroundTracking(ForegroundSubscription subscription) {
    // Nothing happens if the subscription is already marked as started.
    if (!subscription.started) {
      // Skip the current state and react only to later foreground changes
      subscription.foregroundDisposable = RxAllActivityLifecycle.getInstance().foregroundEvents
          .skip(1L)
          .filter(new TinkKeyAdapter())
          .subscribe(new ActionConsumer(6, subscription));
      // The deferred callable runs on the io scheduler; its value is only filtered and then
      // dropped, so just its side effects and any error matter.
      DeferredAction deferred = new DeferredAction(1, subscription);
      Single single = Single.fromCallable(deferred);
      DispatchFunction mapper = new DispatchFunction(6);
      Maybe filtered = single.filter(mapper);
      Completable completable = filtered.ignoreElement()
          .subscribeOn(Schedulers.io());
      SubscriptionErrorHandler errorHandler = new SubscriptionErrorHandler();
      // Errors go to SubscriptionErrorHandler instead of the global RxJava handler.
      completable.subscribe(EmptyActions.EMPTY, errorHandler);
    }
  }
}
