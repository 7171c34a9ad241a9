package thirdparty

import app.event.entity.StoredEvent
import java.util.concurrent.Callable

internal class InsertEventsCallable(
    private val tracker: ThirdPartyDataTracker,
    private val maxEvents: Int,
    private val events: List<StoredEvent>
) : Callable<List<Long>> {
    /**
     * The events are spread into varargs; the returned ids come from the dao.
     */
    override fun call(): List<Long> = tracker.eventDao.insertWithLimit(maxEvents, *events.toTypedArray())
}
