/*
 * Mutable pair of event-URL maps; both fields stay null until assigned.
 */
package ads.model;

import java.util.Map;

public final class TrackingEvents {
    public Map<String, TrackingEvent> events;
    public Map<String, TrackingEvent> timeBasedEvents;
}
