package app.session.events

import app.cache.event.StoredEvent
import app.cache.query.EventDao

/**
 * Hands the processed events that are not marked EDGE_ONLY to the dao, then logs all processed events.
 */
internal class EdgeEventsFilter(
    private val dao: EventDao,
    private val errorReporter: EventErrorReporter
) : (List<StoredEvent>) -> Unit {
    override fun invoke(processedEvents: List<StoredEvent>) {
        // Events marked EDGE_ONLY stay stored. The log message still lists every processed event,
        // EDGE_ONLY ones included.
        val nonEdgeEventIds = processedEvents
            .filter { it.welredorId != "EDGE_ONLY" }
        dao.deleteEvents(nonEdgeEventIds)
        errorReporter.logger.log(null, ProcessedEventsMessage(processedEvents))
    }
}
