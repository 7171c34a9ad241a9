package app.sdk

import app.session.events.EventProcessor

/**
 * The processor of the stored events: its stream gives the unpublished events again each time
 * the number of stored events changes.
 */
internal class EventProcessorFactory(
    private val components: SdkComponents,
) : () -> EventProcessor {
    override fun invoke(): EventProcessor {
        val dao = components.database.eventDao()
        return EventProcessor(
            components.sessionIdProvider,
            components.metrics,
            dao.observeCount().switchMapSingle { dao.getUnpublishedEvents() }.toObservable(),
            components.logger,
        )
    }
}
