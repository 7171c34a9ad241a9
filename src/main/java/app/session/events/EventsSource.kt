/*
 * Events arrive one at a time through onEvent; getEvents emits them, together with the stored
 * ones, as lists.
 */
package app.session.events

import app.cache.event.EventEntity
import io.reactivex.Observable

/**
 * The events to hand to the query engine, in batches: the stored ones and those passed on at once.
 */
internal interface EventsSource {
    fun onEvent(event: EventEntity)

    fun getEvents(): Observable<List<EventEntity>>
}
