/*
 * Builds one unpublished stored event for each id and segment number pair; the view id and client
 * info are read from the processor on every call.
 */
package app.session.events

import app.cache.event.EventEntity
import java.util.Date

internal class SegmentEventBuilder(
    private val session: SegmentEventProcessor,
    private val segmentIds: List<Int>,
    private val timestamp: Date,
) : (Pair<String, Int>) -> EventEntity {
    override fun invoke(p: Pair<String, Int>): EventEntity {
        val (id, segmentNumber) = p
        // Segment ids are sorted numerically before being turned into strings, so [12, 3] becomes
        // ["3", "12"].
        return EventEntity(
            id,
            timestamp,
            session.clientContextProvider.viewId(),
            segmentIds.sorted().map(Int::toString),
            mapOf(
                "segment_number" to segmentNumber,
                "client" to session.clientContextProvider.clientInfo(),
            ),
            "UNPUBLISHED",
        )
    }
}
