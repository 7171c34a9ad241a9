/*
 * Passes only OverlayEvent.REMOVE and drops every other overlay event.
 */
package conditions;

import app.player.controls.OverlayEvent;
import io.reactivex.functions.Predicate;

/**
 * Filters the events of the binge overlay: kind 6 (the binge countdown's) passes the removal of
 * the overlay, after which its subscription is cleaned up.
 */
public final class EventFilter implements Predicate<OverlayEvent> {
    public final int kind;

    public EventFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(OverlayEvent event) {
        // An identity comparison is enough because enum constants are singletons. A null event
        // fails the test rather than throwing.
        return event == OverlayEvent.REMOVE;
    }
}
