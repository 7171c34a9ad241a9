/*
 * True when the session's user id equals the first element of the middle pair.
 */
package app.session.events

@Suppress("UNCHECKED_CAST")
internal object SessionUserIdMatcher : (Triple<UserIdAndSessionId, Pair<*, *>, *>) -> Boolean {
    override fun invoke(it: Triple<UserIdAndSessionId, Pair<*, *>, *>) = (it.first).userId == (it.second).first
}
