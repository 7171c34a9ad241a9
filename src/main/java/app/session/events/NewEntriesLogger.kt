/*
 * Builds the "new entries" message from each captured pair's second element, in order.
 */
package app.session.events

internal class NewEntriesLogger(
    private val entries: Sequence<Pair<String, Int>>,
) : () -> String {
    override fun invoke(): String {
        return "SegmentEventProcessor::mapToEventEntities - new entries: " + entries.map(
            SecondAsIntMapper,
        ).toList()
    }
}
