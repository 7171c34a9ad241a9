package app.session.events

import app.rx.log
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.flowable.u_2
import app.cache.event.EventEntity

internal class UnsentEventsPublisher(
    private val dependencies: EventProcessorContext,
    private val unsentIds: MutableSet<Long>,
) : (
    Pair<List<EventEntity>, SdkConfiguration>,
) -> Flowable<*> {
    /**
     * Events are split into batches of config.i; for 25 events and i = 10, batches hold 10, 10 and
     * 5.
     */
    override fun invoke(
        params: Pair<List<EventEntity>, SdkConfiguration>,
    ): Flowable<*> {
        val (unsentEvents, config) = params
        // An empty list yields no batches and nothing is published.
        val batches = k_2(
            Flowable.fromIterable(unsentEvents.chunked(size = config.i)),
            EventBatchFunction,
        )
        return u_2(
            batches
                .log(dependencies.logger, "Attempting to publish events")
                .e(TrackEventsMapper(dependencies, unsentIds)),
        )
    }
}
