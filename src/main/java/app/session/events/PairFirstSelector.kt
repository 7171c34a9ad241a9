/*
 * Returns the string first element of a pair and discards its value.
 */
package app.session.events

object PairFirstSelector : (Pair<String, Any>) -> String {
    override fun invoke(it: Pair<String, Any>) = it.first
}
