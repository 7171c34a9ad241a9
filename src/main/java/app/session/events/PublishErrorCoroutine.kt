/*
 * Builds one EventPublishError per failed event and passes the whole list to the recorder in a
 * single call. PublishErrorListener launches this with the failure and the batch it applied to.
 * Every record in a batch shares the same message and code.
 */
package app.session.events

import app.debug.EventErrorInfo
import app.debug.EventPublishError
import app.cache.event.EventEntity
import retrofit2.HttpException

// Records each event that failed to publish, with the error message and HTTP status if any.
internal class PublishErrorCoroutine(
    @JvmField
    val error: Throwable,
    @JvmField
    val owner: EventProcessorContext,
    @JvmField
    val events: List<EventEntity>
) {
    suspend fun invokeSuspend() {
        owner.debugActionRecorder.recordPublishErrors(
            events.map { e ->
                val code = if (error is HttpException) error.code() else null
                EventPublishError(
                    id = e.id,
                    time = e.time,
                    payload = e.properties,
                    sessionId = e.sessionId,
                    error = EventErrorInfo(error.message ?: "", code)
                )
            }
        )
    }
}
