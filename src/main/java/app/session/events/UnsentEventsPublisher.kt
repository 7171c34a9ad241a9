package app.session.events

import app.rx.log
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Flowable
import app.cache.event.EventEntity

internal class UnsentEventsPublisher(
    private val dependencies: EventProcessorContext,
    private val unsentIds: MutableSet<Long>,
) : (
    Pair<List<EventEntity>, SdkConfiguration>,
) -> Flowable<*> {
    /**
     * Events are split into batches of eventsBatchSize; for 25 events and a size of 10, batches hold 10, 10 and
     * 5.
     */
    override fun invoke(
        params: Pair<List<EventEntity>, SdkConfiguration>,
    ): Flowable<*> {
        val (unsentEvents, config) = params
        // An empty list yields no batches and nothing is published.
        val batches = Flowable.fromIterable(unsentEvents.chunked(size = config.eventsBatchSize))
            .filter(IsNotEmptyPredicate)
        // Batches are published one after another.
        return batches
            .log(dependencies.logger, "Attempting to publish events")
            .concatMap(TrackEventsMapper(dependencies, unsentIds))
    }
}
