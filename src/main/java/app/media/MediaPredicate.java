/*
 * Implements an Rx Predicate that keeps EventBus events whose type equals kind.
 */
package app.media;

import events.EventBus;
import io.reactivex.functions.Predicate;

/**
 * Passes the events of an {@link EventBus} whose type is the kind (app.callbacks.TaggedCallback's
 * else kind waits for one event of type 4 and one of type 8 before it refreshes).
 */
public class MediaPredicate implements Predicate<Object> {
    public final int kind;

    public MediaPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object event) {
        // Any object that is not an EventBus.Event is rejected rather than throwing.
        return event instanceof EventBus.Event && ((EventBus.Event) event).type == kind;
    }
}
