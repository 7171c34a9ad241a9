/*
 * Contract for saving single events and observing the stored event list.
 */
package app.session.events

import app.cache.event.EventEntity
import io.reactivex.Observable

interface EventStore2 {
    fun save(event: EventEntity)
    fun observe(): Observable<List<EventEntity>>
}
