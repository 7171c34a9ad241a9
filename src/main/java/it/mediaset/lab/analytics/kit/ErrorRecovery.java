package it.mediaset.lab.analytics.kit;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Error step of the Welredor tracker's chains (kind 0: a media event or an identity sync that
 * failed): the failure is logged, and the tracker goes on with the next event.
 */
public final class ErrorRecovery implements Consumer<Throwable> {
    public final int kind;
    public final WelredorTracker tracker;

    public ErrorRecovery(int kind, WelredorTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.e(tracker.getTrackerName(), "Welredor tracking failed", throwable);
    }
}
