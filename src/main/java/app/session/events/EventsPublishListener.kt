/*
 * Success callback that ignores the result list and launches publishEvents for the captured batch
 * in the owner's coroutine scope.
 */
package app.session.events

import app.cache.event.EventEntity
import kotlinx.coroutines.launch

internal class EventsPublishListener(
    @JvmField
    val owner: EventProcessorContext,
    @JvmField
    val events: List<EventEntity>
) : (List<*>) -> Unit {
    override operator fun invoke(result: List<*>) {
        owner.scope.launch {
            publishEvents(owner, events)
        }
    }
}
