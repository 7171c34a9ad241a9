/*
 * Pairs a number with the SegmentEntry label, so 5 gives ("SegmentEntry", 5).
 */
package app.session.events

internal object SegmentEntryFactory : (Int) -> Pair<String, Int> {
    override fun invoke(it: Int) = "SegmentEntry" to it
}
