/*
 * Pushes each list of events it receives onto the processor's event subject.
 */
package app.session.events

import app.cache.event.EventEntity

internal class EventsForwarder(
    private val processor: EventProcessor
) : (List<EventEntity>) -> Unit {

    override fun invoke(events: List<EventEntity>) = processor.eventSubject.onNext(events)
}
