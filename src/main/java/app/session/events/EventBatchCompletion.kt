package app.session.events

import app.cache.event.StoredEvent
import com.welredor.android.metrics.a_2

internal class EventBatchCompletion(
    private val sentIds: MutableSet<Long>,
    private val publisher: EventProcessorContext,
    private val events: List<StoredEvent>
) : (List<Any?>, Throwable?) -> Unit {
    /**
     * Runs whether or not error is set: the batch's ids leave sentIds and the batch size is
     * counted either way.
     */
    override fun invoke(responses: List<Any?>, error: Throwable?) {
        // Removal holds the set's own monitor, since several batches can complete at once.
        synchronized(sentIds) {
            sentIds.removeAll(events.map { it.id })
        }

        publisher.metricTracker.persistMetric(
            a_2("sdk_events_batch_size_total", events.size, emptyMap())
        )
    }
}
