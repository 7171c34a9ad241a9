/*
 * Turns each tracker info into a completable that loads the tracker's device id, so the next step
 * waits for that load.
 */
package support;

import app.analytics.TrackerInfo;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import it.mediaset.lab.analytics.kit.WelredorTracker;

/**
 * Kind 0: before a running tracker syncs its identity, the device id is loaded (and kept by the
 * tracker for the events that follow).
 */
public final class TrackerInfoMapper implements Function<TrackerInfo, CompletableSource> {
    public final int kind;
    public final WelredorTracker tracker;

    public TrackerInfoMapper(int kind, WelredorTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public CompletableSource apply(TrackerInfo info) {
        // The info itself is never read, and ignoreElement drops the loaded id, so only completion
        // or failure passes on.
        return tracker.getDeviceId().ignoreElement();
    }
}
