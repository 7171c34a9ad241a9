package app.session.events

import app.cache.event.EventEntity
import app.log.DebugLog
import app.util.Outcome
import com.welredor.android.event.api.model.TrackBatchEventResponse

/**
 * Writes each event's publish outcome back to storage.
 */
internal class TrackResponseHandler(private val processor: EventProcessorContext) : (Pair<EventEntity, TrackBatchEventResponse>) -> Unit {

    override fun invoke(eventAndResponse: Pair<EventEntity, TrackBatchEventResponse>) {
        val (event, response) = eventAndResponse
        val dao = processor.dao
        when (val result = response.b) {
            is Outcome.Success -> {
                val eventResponse = result.value
                // A 2xx response keeps the server status, client errors become INVALID, and any
                // other code stays UNPUBLISHED for a later attempt.
                val status = (if (response.a in 200..299) eventResponse.a else if (DebugLog.isClientError(response.a)) "INVALID" else "UNPUBLISHED")
                dao.updateStatus(event.id, eventResponse.b, status)
            }
            is Outcome.Failure -> {
                processor.logger.error(null, PublishErrorMessage(event, result.value))
                // Failures keep the event's own time and are marked INVALID.
                dao.updateStatus(event.id, event.time, "INVALID")
            }
        }
    }
}
