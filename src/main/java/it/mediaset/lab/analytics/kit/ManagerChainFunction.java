/*
 * Wraps a tracker's onMediaEvent in an RxJava Function: apply ignores its input and re-sends the
 * ad tracking event captured at construction, returning that call's result for every upstream
 * item.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics2.AnalyticsAdTrackingEvent;
import io.reactivex.functions.Function;

public final class ManagerChainFunction implements Function<Object, Object> {
    public final AnalyticsTracker switch_on;
    public final AnalyticsAdTrackingEvent switchingelmt_0;

    public ManagerChainFunction(AnalyticsTracker analyticsTracker, AnalyticsAdTrackingEvent analyticsAdTrackingEvent) {
        this.switch_on = analyticsTracker;
        this.switchingelmt_0 = analyticsAdTrackingEvent;
    }

    @Override
    public final Object apply(Object obj) {
        return this.switch_on.onMediaEvent(this.switchingelmt_0);
    }
}
