/*
 * For one user id and timestamp, emits a triple with the session timeout in milliseconds whenever
 * the configured timeout changes; repeats of an equal timeout are suppressed.
 */
package app.session.events

import io.reactivex.Observable

internal class SessionTimeoutFlowMapper(
    private val provider: SessionIdProvider
) : (Pair<String, Long>) -> Observable<Triple<String, Long, Long>> {

    override fun invoke(eventTimestampAndUserId: Pair<String, Long>): Observable<Triple<String, Long, Long>> {
        val (userId, timeStamp) = eventTimestampAndUserId
        return provider.configProvider
            .configuration
            .map(TimeoutMillisMapper)
            .distinctUntilChanged()
            .map(SessionTimeoutPairMapper(userId, timeStamp))
    }
}
