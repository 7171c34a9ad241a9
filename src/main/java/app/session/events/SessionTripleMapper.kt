/*
 * Replaces a triple's middle pair with that pair's second element and keeps the first and the
 * nullable Int.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal object SessionTripleMapper : (Triple<UserIdAndSessionId, Pair<*, *>, Int?>) ->
    Triple<UserIdAndSessionId, *, Int?> {
    override fun invoke(it: Triple<UserIdAndSessionId, Pair<*, *>, Int?>) = Triple(it.first, it.second.second, it.third)
}
