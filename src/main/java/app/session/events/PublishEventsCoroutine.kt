/*
 * Reports a published batch to the debug action recorder, as EventData holding each stored event's
 * name, welredorId and time.
 */
package app.session.events

import app.cache.event.EventEntity
import app.debug.EventData

internal suspend fun publishEvents(
    publisher: EventProcessorContext,
    events: List<EventEntity>
) {
    // One EventData per stored event, in list order.
    publisher.debugActionRecorder.onEventsPublished(
        events.mapTo(ArrayList(events.size)) {
            EventData(
                it.name,
                it.welredorId,
                it.time
            )
        }
    )
}
