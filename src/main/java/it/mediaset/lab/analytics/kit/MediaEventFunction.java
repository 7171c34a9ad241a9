/*
 * Maps any status value to the Completable the tracker returns for the stored media event, so the
 * event is handed over only after a status arrives.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics2.AnalyticsAdTrackingEvent;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Once the tracker's status lets it track, hands the player's media event to the tracker.
 */
public final class MediaEventFunction implements Function<Object, Completable> {
    public final AnalyticsTracker<?> tracker;
    public final AnalyticsAdTrackingEvent event;

    public MediaEventFunction(AnalyticsTracker<?> tracker, AnalyticsAdTrackingEvent event) {
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public final Completable apply(Object status) {
        // The status is ignored, and each status that arrives triggers another onMediaEvent call.
        return tracker.onMediaEvent(event);
    }
}
