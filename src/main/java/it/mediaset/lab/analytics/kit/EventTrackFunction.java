/*
 * Maps a tracker status to the Completable that tracks the stored event data; the status value
 * itself is not read.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics2.AnalyticsEventData;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Once the tracker's status lets it track, sends the event: kind 0 builds the tracker's request
 * for the event data ({@link AnalyticsTracker#buildSource}).
 */
public final class EventTrackFunction implements Function<Object, Completable> {
    public final int kind;
    public final AnalyticsTracker<?> tracker;
    public final AnalyticsEventData data;

    public EventTrackFunction(int kind, AnalyticsTracker<?> tracker, AnalyticsEventData data) {
        this.kind = kind;
        this.tracker = tracker;
        this.data = data;
    }

    @Override
    public final Completable apply(Object status) {
        // Only kind 0 is supported: any other kind throws IllegalStateException inside apply,
        // which RxJava delivers as an error of the stream.
        if (kind != 0) {
            throw new IllegalStateException("EventTrackFunction kind " + kind);
        }
        return tracker.buildSource(data);
    }
}
