/*
 * Delivers the tuple's events to the engine sink under its session id through the sampled metric
 * tracker with QueryLatencyMetric, then flushes the tracker.
 */
package app.session.events

import app.session.EngineEventSink
import app.cache.event.EventEntity
import arrow.core.Tuple4

internal class EventSubmitter(
    private val session: EventProcessor,
    private val sink: EngineEventSink,
) : (
    Tuple4<List<EventEntity>, String, String, List<Int>>,

    ) -> Unit {
    override fun invoke(
        p1: Tuple4<List<EventEntity>, String, String, List<Int>>,
    ) {
        // The user id and the segment ids in the tuple are not used here.
        val (events, _, sessionId, _) = p1
        session.metricTracker.trackSampled(
            EventEntityMapper(
                sink = sink,
                events = events,
                mapper = session,
                sessionId = sessionId,
            ),
            QueryLatencyMetric,
        )
        session.metricTracker.flush()
    }
}
