/*
 * Declares the queries on the events table, and builds limit-keeping writes from them.
 * insertWithLimit and trimToLimit call count2, then deleteOldest, then (for inserts) insertAll, in
 * that order. These base versions make each call on its own, so a subclass that needs the steps
 * atomic wraps them in a transaction.
 */
package app.cache.query

import app.cache.event.EventEntity
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

abstract class EventDao {

    abstract fun observeCount(): Flowable<Int>

    abstract fun count2(): Int

    abstract fun observeUnpublishedCount(): Flowable<Int>

    abstract fun getUnpublishedEvents(): Single<List<EventEntity>>

    abstract fun getEventsForUser(userId: String?): Single<List<EventEntity>>

    abstract fun getAnonymousEvents(): Single<List<EventEntity>>

    abstract fun observeAnonymousCount(): Flowable<Int>

    abstract fun insertAll(vararg events: EventEntity): List<Long>

    abstract fun updateWelredorIdAndTime(
        id: Long,
        time: Date,
        welredorId: String?
    )

    abstract fun deleteEvents(events: ArrayList<EventEntity>): Int

    abstract fun deleteOldest(limit: Int): Int

    abstract fun deleteByUser(userId: String?)

    /**
     * Deletes only the overflow: 98 stored, 5 incoming and a limit of 100 removes the 3 oldest,
     * then the insert brings the count to 100. Only stored rows can be removed, so a batch larger
     * than maxLimit still ends above it.
     */
    open fun insertWithLimit(
        maxLimit: Int,
        vararg events: EventEntity
    ): List<Long> {
        val incomingCount = events.size
        val currentCount = count2()
        
        // Calculate how many to delete to make room
        val countToDelete = (currentCount + incomingCount) - maxLimit
        
        if (countToDelete > 0) {
            deleteOldest(countToDelete)
        }
        
        return insertAll(*events)
    }
    
    /**
     * With 130 rows and a limit of 100, the 30 oldest are removed; at or under the limit nothing
     * is deleted.
     */
    open fun trimToLimit(maxLimit: Int) {
        val currentCount = count2()
        if (currentCount > maxLimit) {
            deleteOldest(currentCount - maxLimit)
        }
    }

    // The trim under the short name the database's opening step calls (ConfigInitAction).
    fun h(maxLimit: Int) = trimToLimit(maxLimit)
}
