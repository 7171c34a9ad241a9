package app.session.events

import app.cache.event.StoredEvent
import io.reactivex.Observable

interface EventStore2 {
    fun save(event: StoredEvent)
    /**
     * Each emission carries a whole list of stored events, not a single event.
     */
    fun observe(): Observable<List<StoredEvent>>
}
