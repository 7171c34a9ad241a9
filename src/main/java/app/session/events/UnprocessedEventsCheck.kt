/*
 * Passes the unprocessed-events flag through unchanged as a predicate.
 */
package app.session.events

internal object UnprocessedEventsCheck : Function1<Boolean, Boolean> {
    override fun invoke(hasUnprocessedEvents: Boolean): Boolean {
        return hasUnprocessedEvents
    }
}
