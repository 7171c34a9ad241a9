/*
 * Error callback for a publish attempt that launches a coroutine in the owner's scope to record
 * the throwable against every event in the captured batch.
 */
package app.session.events

import app.cache.event.EventEntity
import kotlinx.coroutines.launch

internal class PublishErrorListener(
    @JvmField
    val owner: EventProcessorContext,
    @JvmField
    val events: List<EventEntity>
) : (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        owner.scope.launch {
            PublishErrorCoroutine(throwable, owner, events).invokeSuspend()
        }
    }
}
