/*
 * Holds the state that event processing shares. EventBatchProcessor removes ids from the
 * insertion-ordered processedEventIds while locked on that set.
 */
package app.session.events

import app.cache.event.EventEntity
import app.logging.Logger2

@Suppress("UNCHECKED_CAST")
internal class EventProcessor(
    val sessionIdProvider: SessionIdProvider,
    val metricTracker: metrics.MetricTracker,
    val eventSource: io.reactivex.Observable<List<EventEntity>>,
    val logger: Logger2) {

    internal val processedEventIds = LinkedHashSet<Long>()

    val eventSubject = io.reactivex.subjects.PublishSubject.create<List<EventEntity>>()
    /**
     * Same object as eventSubject, not a read-only view.
     */
    val eventStream = eventSubject

}
