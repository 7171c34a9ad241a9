/*
 * Runs when a batch send finishes and ignores both the responses and the error. It removes the
 * batch's ids from the shared sent-id set and records the batch size as a metric.
 */
package app.session.events

import app.cache.event.EventEntity
import com.welredor.android.metrics.Metric

internal class EventBatchCompletion(
    private val sentIds: MutableSet<Long>,
    private val publisher: EventProcessorContext,
    private val events: List<EventEntity>
) : (List<Any?>?, Throwable?) -> Unit {
    override fun invoke(responses: List<Any?>?, error: Throwable?) {
        // Locks on the set object, so code that also synchronizes on it never sees a partial
        // removal.
        synchronized(sentIds) {
            sentIds.removeAll(events.map { it.id })
        }

        publisher.metricTracker.persistMetric(
            Metric("sdk_events_batch_size_total", events.size, emptyMap())
        )
    }
}
