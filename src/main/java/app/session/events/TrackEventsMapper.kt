package app.session.events

import com.welredor.android.event.api.model.TrackEventBody
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.internal.operators.single.h_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.internal.operators.single.k_2
import logging.logErrors
import logging.logSuccess
import app.cache.event.EventEntity

internal class TrackEventsMapper(
    private val dependencies: EventProcessorContext,
    private val unsentIds: MutableSet<Long>,
) : (List<EventEntity>) -> Flowable<*> {
    /**
     * Throws IllegalStateException when any event lacks userId or sessionId, failing the whole
     * batch before a request is made.
     */
    override fun invoke(events: List<EventEntity>): Flowable<*> {
        val published = i_2(
            dependencies.eventApi.trackEvents(
                false,
                events.map {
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
            ),
            DynamicCuePointsProvider(unsentIds, dependencies, events),
        )
            .e(
                dependencies.networkErrorHandler.handleErrors(
                    stopOnUnauthorizedEnabled = false,
                    PublishRetryMetric,
                ),
            )
            .logErrors(dependencies.logger, "publishing events")
            .logSuccess(dependencies.logger, PublishedEventsLogger(events))
        // Success handler runs first, then the publish listener, then the finished handler wraps
        // both.
        val handled = h_2(
            k_2(
                h_2(published, PublishSuccessHandler(dependencies, events)),
                EventsPublishListener(dependencies, events),
            ),
            PublishFinishedHandler(dependencies, events),
        )
        // Errors become an empty Maybe, so one failed batch completes quietly instead of ending
        // the outer stream.
        return handled
            .toMaybe()
            .onErrorResumeNext(NoOpMaybeOnError)
            .flatMapObservable(PublishEventsMapper(dependencies, events))
            .toFlowable(BackpressureStrategy.ERROR)
    }
}
