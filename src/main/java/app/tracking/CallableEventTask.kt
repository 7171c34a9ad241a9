package app.tracking

import com.welredor.android.EventTrackerImpl
import app.cache.event.EventEntity
import java.util.Date
import java.util.concurrent.Callable

internal class CallableEventTask(
    private val eventType: EventType,
    private val tracker: EventTrackerImpl,
    private val name: String,
    private val time: Date,
    private val eventId: String,
    private val enrichedProperties: Map<String, Any?>,
    private val maxEvents: Int
) : Callable<Any> {
    /**
     * Both branches stamp the event with the same session id, read once before branching.
     * (R8's `vm.y_2.a` is kotlin's `EmptyList`: it fills the event's segments; the event processor
     * stamps the user, session and segments on stored events later.)
     */
    override fun call(): Any {
        val defaultSessionId = emptyList<String>()
        // The when covers every EventType and has no else, so adding a constant stops this
        // compiling until it is handled.
        return when (eventType) {
            EventType.EDGE_ONLY -> {
                // Edge-only events go to the aggregator marked "EDGE_ONLY" and are never inserted
                // into eventDao.
                tracker.eventAggregator.onEvent(
                    EventEntity(
                        name = name,
                        time = time,
                        visitId = eventId,
                        segments = defaultSessionId,
                        properties = enrichedProperties,
                        welredorId = "EDGE_ONLY"
                    )
                )
            }
            EventType.SERVER_SIDE -> {
                // Server-side events are stored as "UNPUBLISHED" through insertWithLimit, bounded
                // by maxEvents.
                tracker.eventDao.insertWithLimit(
                    maxEvents,
                    EventEntity(
                        name = name,
                        time = time,
                        visitId = eventId,
                        segments = defaultSessionId,
                        properties = enrichedProperties,
                        welredorId = "UNPUBLISHED"
                    )
                )
            }
        }
    }
}
