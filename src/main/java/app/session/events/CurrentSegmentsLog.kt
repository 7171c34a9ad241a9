/*
 * Builds, only when called, a debug message listing the current segment ids.
 */
package app.session.events

internal class CurrentSegmentsLog(private val segmentIds: List<Int>) : () -> Any {

    override fun invoke(): Any {
        return "SegmentEventProcessor::mapToEventEntities - current segments: $segmentIds"
    }
}
