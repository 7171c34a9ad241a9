/*
 * Wraps a ConsumerDispatcher built from a kind and a target and forwards each value to it, first
 * unwrapping an android Pair to its second element.
 */
package handlers;

import android.util.Pair;

import app.sdk.ConsumerDispatcher;

import io.reactivex.functions.Consumer;

/**
 * The ad manager's consumer under the name PlaybackStartFunction subscribes with: kind 5 is
 * {@link ConsumerDispatcher} kind 5 on the FreeWheel ad manager, which registers a controls view
 * shown over the player as a friendly obstruction (video controls) with the ad context. The
 * preplay gate emits (view mode, controls view) pairs; the view is what is registered.
 */
public final class AdManagerConsumer implements Consumer<Object> {
    public final ConsumerDispatcher dispatcher;

    public AdManagerConsumer(int kind, Object target) {
        this.dispatcher = new ConsumerDispatcher(kind, target);
    }

    @Override
    public void accept(Object value) throws Exception {
        // A (view mode, controls view) pair hands on only the view; a value that is not a Pair
        // passes through unchanged, and exceptions from the dispatcher propagate.
        dispatcher.accept(value instanceof Pair ? ((Pair) value).second : value);
    }
}
