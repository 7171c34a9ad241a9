/*
 * On each timer tick, logs the refresh message, renews the session and returns the result of the
 * renewal.
 */
package app.session.events

internal class SessionTickHandler(
    private val session: SessionIdProvider,
) : (Long) -> String {
    override fun invoke(it: Long): String {
        session.logger.debug(null, SessionRefreshLogger)
        return session.renewSession()
    }
}
