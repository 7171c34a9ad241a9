/*
 * Waits for the first segment emission whose user matches the session, then packs it with the
 * events into one tuple; if the source ends without a match, the Single fails with
 * NoSuchElementException.
 */
package app.session.events

import app.session.SegmentIdsSource
import io.reactivex.Single
import app.cache.event.EventEntity
import arrow.core.Tuple4

class SessionLookup(
    private val store: SegmentIdsSource,
) : (
    Pair<List<EventEntity>, UserIdAndSessionId>,
) -> Single<Tuple4<List<EventEntity>, String, String, List<Int>>> {
    override fun invoke(
        params: Pair<List<EventEntity>, UserIdAndSessionId>,
    ): Single<Tuple4<List<EventEntity>, String, String, List<Int>>> {
        val (events, session) = params
        return store.observeSegments()
            .filter(SessionMatcher(session))
            .firstOrError()
            .map(SessionEventsCombiner(events, session))
    }
}
