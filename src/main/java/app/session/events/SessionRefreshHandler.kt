/*
 * Ignores the incoming flag and returns what the coordinator dao's anonymous-events query gives.
 */
package app.session.events

internal class SessionRefreshHandler(
    private val coordinator: EventStreamAggregator
) : Function1<Boolean, Any?> {
    override fun invoke(it: Boolean): Any? {
        return coordinator.eventDao.getAnonymousEvents()
    }
}
