package app.session.events

import app.session.StoredEvent
import kotlinx.coroutines.launch

class EventsListener(
    @JvmField
    val aggregator: EventStreamAggregator
) : (List<StoredEvent>) -> Unit {
    /**
     * Recording is launched on the aggregator's scope, so this doOnNext returns without waiting
     * for it.
     */
    override operator fun invoke(events: List<StoredEvent>) {
        aggregator.scope.launch {
            EventAggregationCoroutine(aggregator, events).invokeSuspend()
        }
    }
}
