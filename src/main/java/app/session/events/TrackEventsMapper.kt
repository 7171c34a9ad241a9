/*
 * Publishes one batch of stored events and turns the reply into a Flowable of event-response
 * pairs. The request is retried through the shared network error handler, logged, and reported to
 * listeners. Errors are then handed to NoOpMaybeOnError instead of reaching the caller directly.
 */
package app.session.events

import com.welredor.android.event.api.model.TrackEventBody
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import app.log.DebugLog
import app.cache.event.EventEntity

internal class TrackEventsMapper(
    private val dependencies: EventProcessorContext,
    private val unsentIds: MutableSet<Long>,
) : (List<EventEntity>) -> Flowable<*> {
    override fun invoke(events: List<EventEntity>): Flowable<*> {
        // EventBatchCompletion sits upstream of the retry transformer and fires on the call's
        // success or error, receiving unsentIds together with the batch.
        val sent = dependencies.eventApi.trackEvents(
                false,
                events.map {
                    // A missing user or session id throws from invoke itself, before any request
                    // is made or any listener runs. Numeric segment ids are parsed and the others
                    // dropped, so ["3", "x"] sends [3] alongside the raw list.
                    TrackEventBody(
                        checkNotNull(it.userId) { "userId is null" },
                        it.name,
                        it.timestamp,
                        checkNotNull(it.sessionId) { "sessionId is null" },
                        it.viewId,
                        it.segmentIds.mapNotNull(String::toIntOrNull),
                        it.segmentIds,
                        it.properties,
                    )
                },
            )
            .doOnEvent(EventBatchCompletion(unsentIds, dependencies, events))
            .compose(dependencies.networkErrorHandler.retryOnError(false, ErrorTrackingMessage))
        val published = DebugLog.logOnSuccess(
            DebugLog.logOnError(sent, dependencies.logger, "publishing events"),
            dependencies.logger,
            PublishedEventsLogMessage(events),
        )
        // The send error handler runs first, then the publish listener on success, or the error
        // listener on failure.
        val handled = published
            .doOnError(EventSendErrorHandler(dependencies, events))
            .doOnSuccess(EventsPublishListener(dependencies, events))
            .doOnError(PublishErrorListener(dependencies, events))
        // BackpressureStrategy.ERROR signals an error if downstream requests fewer pairs than are
        // emitted.
        return handled
            .toMaybe()
            .onErrorResumeNext(NoOpMaybeOnError)
            .flatMapObservable(PublishEventsMapper(dependencies, events))
            .toFlowable(BackpressureStrategy.ERROR)
    }
}

// The stored event's fields under the names the request body is built from.
private val EventEntity.timestamp get() = time
private val EventEntity.viewId get() = visitId
private val EventEntity.segmentIds get() = segments
