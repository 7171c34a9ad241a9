/*
 * Converts the captured stored events into engine events that carry one session id, then passes
 * them in order to the sink in a single call.
 */
package app.session.events

import app.session.EngineEventSink
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import app.cache.event.EventEntity

internal class EventEntityMapper(
    private val sink: EngineEventSink,
    private val events: List<EventEntity>,
    private val mapper: EventProcessor,
    private val sessionId: String,
) : () -> Unit {
    override fun invoke() {
        sink.onEvents(
            ArrayList(events.map {
                // The time becomes a date string through DateAdapter, and the visit id is carried
                // over unchanged.
                Event(
                    it.name,
                    it.properties,
                    DateAdapter.toDateString(it.time),
                    sessionId,
                    it.visitId,
                )
            }),
        )
    }
}
