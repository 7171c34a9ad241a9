/*
 * Emits user and session id pairs: the current id at once, then another after each timeout tick.
 */
package app.session.events

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class SessionTimerMapper(
    private val session: SessionIdProvider,
) : (Triple<String, Long, Long>) -> Observable<UserIdAndSessionId> {
    override fun invoke(params: Triple<String, Long, Long>): Observable<UserIdAndSessionId> {
        val (userId, expiry, timeout) = params
        val sessionExpiry = timeout + expiry
        val delay = sessionExpiry - session.currentTimeFunc().toLong()
        // Take expiry 1000, timeout 500 and now 1200: the first tick comes after 300. At now 1600
        // the session is renewed here, before startWith reads the id, and the first tick waits
        // 500.
        val initialDelay = delay.takeIf { it > 0L } ?: timeout.also {
            session.logger.debug(null, SessionExpiredLogger)
            session.renewSession()
        }
        return Observable.interval(initialDelay, timeout, TimeUnit.MILLISECONDS)
            .map(SessionTickHandler(session))
            .startWith(session.sessionId)
            .map(SessionIdMapper(userId, session))
    }
}
