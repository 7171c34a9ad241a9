package app.session.events

/**
 * The user id may be null; the session id is always present.
 */
data class UserIdAndSessionId(val userId: String?, val sessionId: String)
