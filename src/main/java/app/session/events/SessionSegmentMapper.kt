/*
 * Maps labelled segment events through a SegmentEventBuilder that shares the segment list and
 * timestamp. The sequence is lazy, so nothing is built until it is iterated.
 */
package app.session.events

import java.util.Date

@Suppress("UNCHECKED_CAST")
internal class SessionSegmentMapper(
    private val context: SegmentEventProcessor,
    private val segments: MutableList<Int>,
    private val timestamp: Date
) : (Sequence<Pair<String, Int>>) -> Any {
    override fun invoke(events: Sequence<Pair<String, Int>>): Any {
        return events.map(SegmentEventBuilder(context, segments, timestamp))
    }
}
