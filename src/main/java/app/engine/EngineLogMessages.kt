/*
 * Five small function objects; each holds the arguments of one engine call and formats them into a
 * debug line when invoked.
 */
package app.engine

/*
 * The debug lines of QueryEngineWrapper's calls into the engine, built only when written.
 */

internal class ExternalStateLog(private val externalState: String) : () -> String {
    override fun invoke(): String = "JAVASCRIPT: updateExternalState($externalState)"
}

/**
 * The line includes the user id as given, next to the session id.
 */
internal class LookalikeLog(private val userId: String, private val sessionId: String) : () -> String {
    override fun invoke(): String = "JAVASCRIPT: sendLookalike(userId = $userId, sessionId = $sessionId)"
}

/**
 * A done line carries only the session id, which ties it to the start line for the same session.
 */
internal class LookalikeDoneLog(private val sessionId: String) : () -> String {
    override fun invoke(): String = "JAVASCRIPT: sendLookalike done (sessionId = $sessionId)"
}

internal class ThirdPartyLog(private val userId: String, private val sessionId: String) : () -> String {
    override fun invoke(): String = "JAVASCRIPT: sendThirdParty(userId = $userId, sessionId = $sessionId)"
}

internal class ThirdPartyDoneLog(private val sessionId: String) : () -> String {
    override fun invoke(): String = "JAVASCRIPT: sendThirdParty done (sessionId = $sessionId)"
}
