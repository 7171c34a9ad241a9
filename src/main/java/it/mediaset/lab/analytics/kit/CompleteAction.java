/*
 * Completes a WelredorTracker's trackingCompletable, which releases the events waiting on
 * getCompletable; the hasComplete check makes a repeated run do nothing.
 */
package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Action;

public final class CompleteAction implements Action {
   public final WelredorTracker tracker;

   public CompleteAction(WelredorTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      AnalyticsTracker tracker = this.tracker;
      if (!tracker.trackingCompletable.hasComplete()) {
         tracker.trackingCompletable.onComplete();
      }
   }
}
