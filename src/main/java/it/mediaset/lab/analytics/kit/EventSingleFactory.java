package it.mediaset.lab.analytics.kit;

import com.welredor.android.EventProperties;

import app.analytics2.AnalyticsEventData;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Kind 0 sends the properties built for one analytics event as a page view of the Welredor client.
 * Without a client (no consent yet) nothing is sent.
 */
public final class EventSingleFactory implements Function<EventProperties, CompletableSource> {
    public final WelredorTracker tracker;
    public final AnalyticsEventData eventData;
    public final int kind;

    public EventSingleFactory(WelredorTracker tracker, AnalyticsEventData eventData, int kind) {
        this.tracker = tracker;
        this.eventData = eventData;
        this.kind = kind;
    }

    @Override
    public CompletableSource apply(EventProperties properties) {
        return Completable.fromAction(() -> {
            if (tracker.welredor != null) {
                tracker.welredor.trackPage(properties);
            }
        });
    }
}
