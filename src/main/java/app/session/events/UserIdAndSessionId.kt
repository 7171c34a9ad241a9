package app.session.events

/**
 * The current user's id and session id (SessionIdMapper pairs the stored user id with the
 * session); both are always present.
 */
data class UserIdAndSessionId(val userId: String, val sessionId: String)
