/*
 * Each event becomes its name alone; no other field reaches the log line.
 */
package app.session.events

import app.cache.event.EventEntity

/**
 * Renders one processed event in the processed-events log line by its name.
 */
internal object ProcessedEventNameFormatter : (EventEntity) -> CharSequence {
    override fun invoke(event: EventEntity): CharSequence = event.name
}
