package app.session.events

import app.cache.event.EventEntity

/**
 * Stamps a batch of stored events with the current user, session and segments.
 */
@Suppress("UNCHECKED_CAST")
internal class EventBatchProcessor(
    private val processor: EventProcessor
) : (f7.f_2) -> List<EventEntity> {
    override fun invoke(params: f7.f_2): List<EventEntity> {
        // Casts are unchecked; a wrongly typed field fails here with ClassCastException.
        val originalEvents = params.a as List<EventEntity>
        val userId = params.b as String
        val sessionId = params.c as String
        val segments = params.d as List<Int>

        // Lock the shared set, since other threads mutate it too.
        synchronized(processor.processedEventIds) {
            // Events in this batch are no longer counted as processed, so they may be handled
            // again.
            processor.processedEventIds.removeAll(originalEvents.map { it.id })
        }

        // Copies keep every other field of each event unchanged.
        return originalEvents.map {
            it.copy(
                userId = userId,
                sessionId = sessionId,
                segments = segments
            )
        }
    }

}
