package app.session.events

import app.cache.event.EventEntity
import io.reactivex.Maybe

/**
 * Turns any error into an empty Maybe so the stream completes without events.
 */
internal val NoOpMaybeOnError = { _: Throwable ->
    Maybe.empty<List<EventEntity>>()
}
