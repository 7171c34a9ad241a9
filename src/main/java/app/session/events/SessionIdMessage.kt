/*
 * Builds a lazy log line showing the given session id.
 */
package app.session.events

internal class SessionIdMessage(
    private val sessionId: String
) : Function0<String> {
    override fun invoke(): String {
        return "SESSION: session id is: $sessionId"
    }
}
