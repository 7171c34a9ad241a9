/*
 * Ignores its input and pairs the captured user id with the provider's current session id.
 */
package app.session.events

internal class SessionIdMapper(
    private val userId: String,
    private val session: SessionIdProvider,
) : (String) -> UserIdAndSessionId {
    override fun invoke(it: String): UserIdAndSessionId {
        return UserIdAndSessionId(userId, session.sessionId)
    }
}
