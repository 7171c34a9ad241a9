package app.session.events

import app.cache.event.EventEntity
import app.logging.Logger2

/**
 * Holds the ids of processed events and the stream of stored event batches.
 */
@Suppress("UNCHECKED_CAST")
internal class EventProcessor(
    private val sessionIdProvider: SessionIdProvider,
    private val metricTracker: com.welredor.android.metrics.c_2,
    private val eventSource: io.reactivex.r_2<List<EventEntity>>,
    private val logger: Logger2) {

    /**
     * Insertion order is kept; callers must synchronize on this set before changing it.
     */
    internal val processedEventIds = LinkedHashSet<Long>()

    private val eventSubject = io.reactivex.subjects.c_2<List<EventEntity>>()
    val eventStream = eventSubject

}
