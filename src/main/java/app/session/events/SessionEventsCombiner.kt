package app.session.events

import app.cache.event.EventEntity
import arrow.core.Tuple4

class SessionEventsCombiner(
    private val events: List<EventEntity>,
    private val session: UserIdAndSessionId,
) : (Pair<String, List<String>>) -> Tuple4<List<EventEntity>, String, String, List<Int>> {
    /**
     * The pair's first element is dropped; user and session ids come from the captured session
     * instead, and only the numeric segment ids are kept.
     */
    override fun invoke(
        pair: Pair<String, List<String>>,
    ): Tuple4<List<EventEntity>, String, String, List<Int>> {
        val (_, segmentIds) = pair
        val userId = session.userId
        val sessionId = session.sessionId
        // Order matters for destructuring downstream: events, userId, sessionId, segmentIds.
        return Tuple4(events, userId, sessionId, segmentIds.mapNotNull(String::toIntOrNull))
    }
}
