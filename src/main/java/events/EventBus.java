/*
 * Holds one shared RxJava Observable of untyped events and an Event class that carries only an int
 * type; the bus adds no filtering or threading.
 */
package events;

import io.reactivex.Observable;

/**
 * The stream of typed events a state.StateCoordinator waits on (app.callbacks.TaggedCallback's
 * else kind filters it with app.media.MediaPredicate twice).
 */
public final class EventBus {
    public final Observable<Object> events;

    public EventBus(Observable<Object> events) {
        this.events = events;
    }

    /** One event on the bus: its type is what the filters test. */
    public static final class Event {
        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }
}
