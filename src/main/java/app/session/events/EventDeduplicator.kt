/*
 * Drops events whose ids the processor has already recorded and records every incoming id, so a
 * repeated batch yields an empty list.
 */
package app.session.events

import app.cache.event.EventEntity

internal class EventDeduplicator(
    private val processor: EventProcessor
) : (List<EventEntity>) -> List<EventEntity> {

    override fun invoke(
        incomingEvents: List<EventEntity>
    ): List<EventEntity> {
        val processed = processor.processedEventIds
        val events = mutableListOf<EventEntity>()
        synchronized(processed) {
            incomingEvents.forEach {
                if (!processed.contains(it.id)) {
                    events.add(it)
                }
            }
            // Ids are added only after the whole batch is checked, so two events sharing an id
            // within one batch both pass.
            processed.addAll(incomingEvents.map { it.id })
        }
        return events
    }
}
