package app.session.events

import app.cache.event.EventEntity
import app.cache.query.EventDao

/**
 * Hands the processed events that are not marked EDGE_ONLY to the dao, then logs all processed events.
 */
internal class EdgeEventsFilter(
    private val dao: EventDao,
    private val errorReporter: EventErrorReporter
) : (List<EventEntity>) -> Unit {
    override fun invoke(processedEvents: List<EventEntity>) {
        // Events marked EDGE_ONLY stay stored. The log message still lists every processed event,
        // EDGE_ONLY ones included.
        val nonEdgeEventIds = processedEvents
            .filter { it.welredorId != "EDGE_ONLY" }
        dao.deleteEvents(ArrayList(nonEdgeEventIds))
        errorReporter.logger.log(null, ProcessedEventsMessage(processedEvents))
    }
}
