/*
 * RxJava Action that, when run, sends prebuilt event properties to the tracker's client as a page
 * view; the properties are built before the action runs and are not changed here.
 */
package app.background;

import com.welredor.android.EventProperties;

import app.analytics2.AnalyticsEventData;
import io.reactivex.functions.Action;
import it.mediaset.lab.analytics.kit.WelredorTracker;

/**
 * Kind 1 sends the properties built for one analytics event (page, content and user) to the
 * Welredor client as a page view. Without a client (no consent yet) nothing is sent.
 */
public final class TrackEventAction implements Action {
    public final WelredorTracker tracker;
    public final AnalyticsEventData event;
    public final EventProperties properties;
    public final int kind;

    public TrackEventAction(WelredorTracker tracker, AnalyticsEventData event, EventProperties properties, int kind) {
        this.tracker = tracker;
        this.event = event;
        this.properties = properties;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null client skips the send without error, and the properties are not queued, so events
        // tracked before the client exists are dropped.
        if (tracker.welredor != null) {
            tracker.welredor.trackPage(properties);
        }
    }
}
