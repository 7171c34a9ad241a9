/*
 * Passes pairs whose Int first element is above zero; zero and negative values fail.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal object PositiveSegmentPredicate : (Pair<Int, *>) -> Boolean {
    override fun invoke(it: Pair<Int, *>) = it.first > 0
}
