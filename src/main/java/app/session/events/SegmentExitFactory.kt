/*
 * Pairs a number with the SegmentExit label, so 5 gives ("SegmentExit", 5).
 */
package app.session.events

internal object SegmentExitFactory : (Int) -> Pair<String, Int> {
    override fun invoke(it: Int) = "SegmentExit" to it
}
