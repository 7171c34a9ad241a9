/*
 * Attaches the fixed user id and timeout value to each millisecond session timeout, in that order.
 */
package app.session.events

internal class SessionTimeoutPairMapper(
    private val userId: String,
    private val timeout: Long
) : (Long) -> Triple<String, Long, Long> {

    override fun invoke(sessionTimeoutInMilliseconds: Long): Triple<String, Long, Long> =
        Triple(userId, timeout, sessionTimeoutInMilliseconds)
}
