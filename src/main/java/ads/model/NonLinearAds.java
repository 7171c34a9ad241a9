/*
 * Collects an ad's non-linear creatives with the tracking and time-based event URLs they share. Ad
 * uses the no-argument constructor when it has no non-linear part, so consumers get empty
 * collections instead of null.
 */
package ads.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NonLinearAds {
    public final List<NonLinearCreative> creatives;
    public final Map<String, TrackingEvent> timeBasedEvents;
    public final Map<String, TrackingEvent> trackingEvents;

    public NonLinearAds(HashMap trackingEvents, HashMap timeBasedEvents, ArrayList creatives) {
        this.trackingEvents = trackingEvents == null ? Collections.EMPTY_MAP : trackingEvents;
        this.timeBasedEvents = timeBasedEvents == null ? Collections.EMPTY_MAP : timeBasedEvents;
        // creatives is a read-only view of the list passed in; the two maps are kept as passed.
        this.creatives = creatives == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(creatives);
    }

    /**
     * Throws NullPointerException at the first null creative, because getClass is called on each
     * element.
     */
    public final void validateCreatives() {
        for (NonLinearCreative next : this.creatives) {
            next.getClass();
        }
    }

    @Override
    public final String toString() {
        List<NonLinearCreative> list = this.creatives;
        // Without creatives nothing is printed, even if the event maps have entries.
        if (list.size() <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder("\\n*NonLinear Creatives:");
        for (NonLinearCreative nonLinearCreative : list) {
            sb.append(nonLinearCreative.toString());
        }
        if (this.timeBasedEvents.size() > 0) {
            sb.append("\n  **Time-based tracking events - ");
            for (Map.Entry<String, TrackingEvent> entry : this.timeBasedEvents.entrySet()) {
                for (String url : entry.getValue().getUrls()) {
                    sb.append("\n    (");
                    sb.append(entry.getKey()).append(") Url:").append(url);
                }
            }
        }
        if (this.trackingEvents.size() > 0) {
            sb.append("\n  **Tracking events - ");
            for (Map.Entry<String, TrackingEvent> entry : this.trackingEvents.entrySet()) {
                for (String url : entry.getValue().getUrls()) {
                    sb.append("\n    (");
                    sb.append(entry.getKey()).append(") Url:").append(url);
                }
            }
        }
        return sb.toString();
    }

    /**
     * All three collections are shared immutable empty instances.
     */
    public NonLinearAds() {
        Map map = Collections.EMPTY_MAP;
        this.trackingEvents = map;
        this.timeBasedEvents = map;
        this.creatives = Collections.EMPTY_LIST;
    }
}
