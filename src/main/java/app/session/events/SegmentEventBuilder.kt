package app.session.events

import model.StoredEvent
import java.util.Date

class SegmentEventBuilder(
    private val session: SegmentEventProcessor,
    private val segmentIds: List<Int>,
    private val timestamp: Date,
) : (Pair<String, Int>) -> StoredEvent {
    /**
     * Segment ids are sorted before being stringified, so stored order never depends on input
     * order.
     */
    override fun invoke(p: Pair<String, Int>): StoredEvent {
        val (id, segmentNumber) = p
        return StoredEvent(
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
