/*
 * Builds the "new exits" message from each captured pair's second element, in order.
 */
package app.session.events

internal class ExitLogger(
    private val entries: Sequence<Pair<String, Int>>,
) : () -> String {
    override fun invoke(): String {
        return "SegmentEventProcessor::mapToEventEntities - new exits: " + entries.map(
            ExitCountMapper,
        ).toList()
    }
}
