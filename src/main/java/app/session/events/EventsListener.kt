/*
 * Side-effect callback for the aggregator's stream that launches one coroutine per batch in the
 * aggregator's scope, so recording does not block the Rx thread.
 */
package app.session.events

import app.cache.event.EventEntity
import kotlinx.coroutines.launch

internal class EventsListener(
    @JvmField
    val aggregator: EventStreamAggregator
) : (List<EventEntity>) -> Unit {
    override operator fun invoke(events: List<EventEntity>) {
        aggregator.scope.launch {
            EventAggregationCoroutine(aggregator, events).invokeSuspend()
        }
    }
}
