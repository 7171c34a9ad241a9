/*
 * Contract for the session's event store: a stream of id and segment-set pairs, setters for a
 * user's segments and event sequences, and a Completable that persists events using engine states.
 */
package app.session.events

import query.engine.QueryStates
import app.session.EngineStatesProvider
import app.cache.event.EventEntity
import io.reactivex.Completable
import io.reactivex.Observable
import kotlin.Pair

interface EventStore {
    fun observeSegments() : Observable<Pair<String, Set<String>>>
    fun setUserSegments(userId : String, segments : QueryStates)
    fun subscribeEvents(userId : String, events : Sequence<EventEntity>)
    fun persistEvent(engineStates : EngineStatesProvider) : Completable
}
