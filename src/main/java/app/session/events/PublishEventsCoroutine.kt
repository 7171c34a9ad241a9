package app.session.events

import app.cache.event.EventEntity
import app.debug.EventData

internal suspend fun publishEvents(
    publisher: EventProcessorContext,
    events: List<EventEntity>
) {
    // One EventData per stored event, in list order, each given the same final argument.
    publisher.debugActionRecorder.record(
        events.map(
            {
                EventData(
                    it.name,
                    it.time,
                    it.visitId,
                    it.properties,
                    androidx.compose.ui.platform.x_2.g
                )
            }
        )
    )
}
