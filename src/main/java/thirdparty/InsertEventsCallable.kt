/*
 * Wraps a capped event insert in a Callable, so the DAO call runs when the Single is subscribed.
 */
package thirdparty

import app.cache.event.EventEntity
import java.util.concurrent.Callable

internal class InsertEventsCallable(
    private val tracker: ThirdPartyDataTracker,
    private val maxEvents: Int,
    private val events: List<EventEntity>
) : Callable<List<Long>> {
    /**
     * Spreads the list into the DAO's vararg parameter, so an empty list passes no events.
     */
    override fun call(): List<Long> = tracker.eventDao.insertWithLimit(maxEvents, *events.toTypedArray())
}
