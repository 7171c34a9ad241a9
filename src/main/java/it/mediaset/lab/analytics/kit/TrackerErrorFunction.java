/*
 * Turns an error from a tracking call into an empty completion, logging it at error level under
 * the tracker's name.
 */
package it.mediaset.lab.analytics.kit;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Kind 0: a Welredor track call that failed is logged and dropped, so the tracker's event chain
 * completes and later events are still sent.
 */
public final class TrackerErrorFunction implements Function<Throwable, CompletableSource> {
    public final int kind;
    public final WelredorTracker tracker;

    public TrackerErrorFunction(int kind, WelredorTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public CompletableSource apply(Throwable throwable) {
        Log.e(tracker.getTrackerName(), "Welredor event not tracked", throwable);
        // Completing instead of rethrowing ends this chain normally, so no error reaches the
        // subscriber.
        return Completable.complete();
    }
}
