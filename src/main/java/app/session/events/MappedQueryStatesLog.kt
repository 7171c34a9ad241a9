/*
 * Builds, only when called, a debug message listing the mapped segment ids.
 */
package app.session.events

internal class MappedQueryStatesLog(private val segmentIds: List<Int>) : () -> Any {

    override fun invoke(): Any {
        return "SegmentEventProcessor::mapQueryStatesToSet: $segmentIds"
    }
}
