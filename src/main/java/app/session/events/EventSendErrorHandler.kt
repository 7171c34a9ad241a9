/*
 * Decides what happens to a batch of events after a failed send, by the type of the error. For
 * HTTP errors that DebugLog classes as client errors, every event is marked INVALID in the dao,
 * keeping its id and time. Other HTTP errors and IO errors only count the batch as unanswered in a
 * metric. Any other error, null included, does both.
 */
package app.session.events

import app.cache.event.EventEntity
import com.welredor.android.metrics.Metric
import retrofit2.HttpException
import app.log.DebugLog
import java.io.IOException

internal class EventSendErrorHandler(
    private val publisher: EventProcessorContext,
    private val events: List<EventEntity>
) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        when {
            // This is checked before the broader HTTP branch, so a client-error response never
            // falls into the metric-only case.
            error is HttpException && DebugLog.isClientError(error.code()) -> {
                events.forEach { event ->
                    publisher.dao.updateWelredorIdAndTime(
                        id = event.id,
                        time = event.time,
                        welredorId = "INVALID"
                    )
                }
            }
            // Here the stored events are left unchanged; only the batch size is recorded as
            // unanswered.
            error is IOException || error is HttpException -> publisher.metricTracker.persistMetric(
                Metric(
                    "sdk_events_batch_no_response_total",
                    events.size,
                    emptyMap()
                )
            )
            else -> {
                events.forEach { event ->
                    publisher.dao.updateWelredorIdAndTime(
                        id = event.id,
                        time = event.time,
                        welredorId = "INVALID"
                    )
                }
                publisher.metricTracker.persistMetric(
                    Metric(
                        "sdk_events_batch_no_response_total",
                        events.size,
                        emptyMap()
                    )
                )
            }
        }
    }
}
