/*
 * Copies each event in a batch with the user id, session id and segments taken from a four-value
 * tuple. It first removes the batch's ids from the processor's processedEventIds.
 */
package app.session.events

import app.cache.event.EventEntity

@Suppress("UNCHECKED_CAST")
internal class EventBatchProcessor(
    private val processor: EventProcessor
) : (arrow.core.Tuple4<*, *, *, *>) -> List<EventEntity> {
    override fun invoke(params: arrow.core.Tuple4<*, *, *, *>): List<EventEntity> {
        val originalEvents = params.first as List<EventEntity>
        val userId = params.second as String
        val sessionId = params.third as String
        // SessionLookup hands the segment ids as numbers; events keep them as strings.
        val segments = (params.fourth as List<*>).map { it.toString() }

        // Locks on the set itself, so this removal cannot interleave with other code synchronized
        // on it.
        synchronized(processor.processedEventIds) {
            processor.processedEventIds.removeAll(originalEvents.map { it.id })
        }

        // Returns new copies in the input order and leaves the input list's events unchanged.
        return originalEvents.map {
            it.copy(
                userId = userId,
                sessionId = sessionId,
                segments = segments
            )
        }
    }

}
