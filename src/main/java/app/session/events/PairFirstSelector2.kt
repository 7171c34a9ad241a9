/*
 * Reads the first element of a pair, cast to a nullable Int.
 */
package app.session.events

internal object PairFirstSelector2 : Function1<Pair<*, Int?>, Int?> {
    override fun invoke(elem: Pair<*, Int?>): Int? {
        return elem.first as Int?
    }
}
