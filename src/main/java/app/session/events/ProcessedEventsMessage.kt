/*
 * Builds a lazy log line listing every processed event, each formatted by
 * ProcessedEventNameFormatter and separated by commas.
 */
package app.session.events

import app.cache.event.EventEntity

class ProcessedEventsMessage(private val events: List<EventEntity>) :
        Function0<String> {
    override fun invoke(): String {
        return "Processed events - ${events.joinToString(transform = ProcessedEventNameFormatter)}"
    }
}
