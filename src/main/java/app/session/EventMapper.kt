/*
 * Converts a list of stored EventEntity rows into engine Event models, one per row in the same
 * order. Each copies name, properties, user id and session id, and formats time as a date string.
 */
package app.session

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Event
import app.cache.event.EventEntity

object EventMapper : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val storedEvents = p1 as List<EventEntity>
        // Capacity matches the input size, and an empty input yields an empty list.
        val mappedEvents = ArrayList<Event>(storedEvents.size)
        for (storedEvent in storedEvents) {
            val eventName = storedEvent.name
            val dateString = DateAdapter.toDateString(storedEvent.time)
            val userId = storedEvent.userId
            val sessionId = storedEvent.sessionId
            val properties = storedEvent.properties
            mappedEvents.add(Event(eventName, properties, dateString, userId, sessionId))
        }
        return mappedEvents
    }
}
