/*
 * Records the publish outcome of one event in the DAO: a Right body sets the event's status and
 * time from the response, while a Left body is logged and marks the event INVALID at its own time.
 */
package app.session.events

import app.cache.event.EventEntity
import app.log.DebugLog
import arrow.core.Either
import com.welredor.android.event.api.model.TrackBatchEventResponse

internal class TrackResponseHandler(private val processor: EventProcessorContext) : (Pair<EventEntity, TrackBatchEventResponse>) -> Unit {

    override fun invoke(eventAndResponse: Pair<EventEntity, TrackBatchEventResponse>) {
        val (event, response) = eventAndResponse
        val dao = processor.dao
        when (val result = response.body) {
            is Either.Right -> {
                val eventResponse = result.value
                // Example: code 201 stores the returned welredorId, a code that
                // DebugLog.isClientError accepts stores INVALID, and any other code outside
                // 200..299 stores UNPUBLISHED.
                val status = (if (response.code in 200..299) eventResponse.welredorId else if (DebugLog.isClientError(response.code)) "INVALID" else "UNPUBLISHED")
                dao.updateWelredorIdAndTime(event.id, eventResponse.time, status)
            }
            is Either.Left -> {
                processor.logger.error(null, PublishErrorMessage(event, result.value))
                dao.updateWelredorIdAndTime(event.id, event.time, "INVALID")
            }
        }
    }
}
