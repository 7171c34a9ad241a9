/*
 * Builds a new EventProcessor on each invoke. The syncer's event stream is fetched once, when the
 * processor is built, and handed to it.
 */
package app.sdk

import app.session.events.EventProcessor

/**
 * The processor of the events: its stream gives the unpublished stored events when new ones are
 * stored, and the edge-only events as they are tracked.
 */
internal class EventProcessorFactory(
    private val components: SdkComponents,
) : () -> EventProcessor {
    override fun invoke(): EventProcessor {
        return EventProcessor(
            components.sessionIdProvider,
            components.metrics,
            components.eventSyncer.getEvents(),
            components.logger,
        )
    }
}
