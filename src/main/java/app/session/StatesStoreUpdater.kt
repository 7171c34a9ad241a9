/*
 * For the session's user, sets the segment store's states first and then subscribes the event
 * list; the triple's third value is ignored.
 */
package app.session

import app.cache.event.EventEntity
import app.session.events.UserIdAndSessionId
import query.engine.QueryStates

internal class StatesStoreUpdater(val engine: QueryEngine, val session: UserIdAndSessionId) :
    Function1<Triple<QueryStates, List<*>, *>, Unit> {
    override fun invoke(params: Triple<QueryStates, List<*>, *>) {
        engine.segmentStore.setUserSegments(session.userId, params.first)
        engine.segmentStore.subscribeEvents(
            session.userId,
            (params.second as List<EventEntity>).asSequence()
        )
    }
}
