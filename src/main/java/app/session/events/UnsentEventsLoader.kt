package app.session.events

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Flowable

internal class UnsentEventsLoader(
    private val dependencies: EventProcessorContext,
    private val unsentIds: MutableSet<Long>,
) : (
    Pair<String, SdkConfiguration>,

    ) -> Flowable<*> {
    /**
     * Only the configuration is used; the String half of the pair is ignored.
     */
    override fun invoke(
        params: Pair<String, SdkConfiguration>,
    ): Flowable<*> {
        val (_, config) = params
        return dependencies.dao.getUnpublishedEvents()
            // Events of a batch still being published are skipped; the others are marked as
            // being published until their batch completes.
            .map { events ->
                synchronized(unsentIds) {
                    events.filterNot { event -> event.id in unsentIds }
                        .also { taken -> unsentIds.addAll(taken.map { it.id }) }
                }
            }
            .map { Pair(it, config) }
            .flatMapPublisher(UnsentEventsPublisher(dependencies, unsentIds))
    }
}
