/*
 * Converts a batch of stored events into debug records and hands them to the aggregator's
 * recorder. EventsListener launches this in the aggregator's coroutine scope.
 */
package app.session.events

import app.debug.EventRecord
import app.cache.event.EventEntity

// Records each aggregated event with the debug action recorder.
internal class EventAggregationCoroutine(
    @JvmField
    val aggregator: EventStreamAggregator,
    @JvmField
    val events: List<EventEntity>
) {
    /**
     * The list is preallocated at the batch size, and the recorder gets one call per batch, even
     * when the batch is empty.
     */
    suspend fun invokeSuspend() {
        aggregator.debugActionRecorder.onEventsTracked(
            events.mapTo(ArrayList(events.size)) { e ->
                EventRecord(
                    id = e.id,
                    payload = e.properties,
                    timestamp = e.time,
                    sessionTime = e.sessionId
                )
            }
        )
    }
}
