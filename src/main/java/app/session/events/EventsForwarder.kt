package app.session.events

internal class EventsForwarder(
    private val processor: EventProcessor
) : (List<StoredEvent>) -> Unit {

    /**
     * Pushes the whole batch to the processor's event subject unchanged.
     */
    override fun invoke(events: List<StoredEvent>) = processor.eventSubject.onNext(events)
}
