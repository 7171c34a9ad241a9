/*
 * Turns any error into an empty Maybe, so the stream completes without a value.
 */
package app.session.events

import io.reactivex.Maybe

internal val NoOpMaybeOnError = { _: Throwable ->
    Maybe.empty<Nothing>()
}
