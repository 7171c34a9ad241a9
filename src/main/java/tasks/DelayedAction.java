/*
 * Sends one tracker event when run. The event's content data becomes video event properties,
 * tracked under the event's name on the tracker's client.
 */
package tasks;

import com.welredor.android.EventProperties;

import app.analytics2.AnalyticsAdTrackingEvent;
import app.analytics2.AnalyticsContentData;
import io.reactivex.functions.Action;
import it.mediaset.lab.analytics.kit.WelredorTracker;

/**
 * Kind 4 sends one player event of the Welredor tracker: the event's content becomes the video
 * properties, sent under the event's name. Without a Welredor client (no consent yet) or without
 * content, nothing is sent.
 */
public final class DelayedAction implements Action {
    public final int kind;
    public final WelredorTracker tracker;
    public final AnalyticsAdTrackingEvent event;

    public DelayedAction(int kind, WelredorTracker tracker, AnalyticsAdTrackingEvent event) {
        this.kind = kind;
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public void run() {
        AnalyticsContentData content = event.getAdContext2();
        // Both checks run before any property is built, so a run without a client or without
        // content sends nothing and raises nothing.
        if (tracker.welredor == null || content == null) {
            return;
        }
        // The consent argument is the inverse of watsonDisabled, read when the action runs rather
        // than when it was created, so a later change is honoured. Every other property is copied
        // from the content as it is.
        EventProperties properties = WelredorTracker.buildVideoEvent(content.getVideoId(), content.getTypology(),
                content.getGenre(), content.getContentType(), content.getProgress(), !tracker.watsonDisabled,
                content.getEsgEnabled(), content.getEsgCluster());
        tracker.welredor.trackEvent(event.getEventName(), properties);
    }
}
