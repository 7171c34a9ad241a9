/*
 * Keeps a segment emission only when its first element equals the session's user id.
 */
package app.session.events

class SessionMatcher(
    private val session: UserIdAndSessionId,
) : (Pair<String, List<String>>) -> Boolean {
    override fun invoke(pair: Pair<String, List<String>>): Boolean {
        val (userId) = pair
        return userId == session.userId
    }
}
