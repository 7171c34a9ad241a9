package app.session.events

internal class EventDeduplicator(
    private val processor: EventProcessor
) : (List<StoredEvent>) -> List<StoredEvent> {

    /**
     * Drops events whose id was already processed, keeping incoming order.
     */
    override fun invoke(
        incomingEvents: List<StoredEvent>
    ): List<StoredEvent> {
        val processed = processor.processedEventIds
        val events = mutableListOf<StoredEvent>()
        // Locking the shared id set keeps concurrent batches from both passing the same id.
        synchronized(processed) {
            incomingEvents.forEach {
                if (!processed.contains(it.id)) {
                    events.add(it)
                }
            }
            // All incoming ids are recorded, including duplicates already present, so a repeat
            // later in the same batch is kept.
            processed.addAll(incomingEvents.map { it.id })
        }
        return events
    }
}
