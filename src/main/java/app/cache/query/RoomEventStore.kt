/*
 * Implements EventDao against a Room database's events table, with SQL bound by hand. Reads return
 * either a Flowable that queries again whenever Room reports a change to events, or a Single built
 * from a query object. Writes use reusable compiled statements or entity adapters inside a
 * transaction, which commits only if setTransactionSuccessful ran before endTransaction. The
 * limit-keeping methods wrap EventDao's count, delete and insert steps in an outer transaction
 * that the inner transactions join. Statements are acquired and bound first, and released in
 * finally blocks after the transaction ends.
 */
package app.cache.query

import android.database.Cursor
import com.welredor.android.common.room.RoomConverters
import app.cache.event.EventEntity
import app.json.FlattenedPropertiesJson
import com.squareup.moshi.JsonAdapter
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.util.query
import io.reactivex.Flowable
import io.reactivex.Single
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Date
import java.util.concurrent.Callable

class RoomEventStore(
    @JvmField val database: RoomDatabase
) : EventDao() {

    /**
     * Each helper holds one compiled statement for reuse. Every acquire must be matched by a
     * release, or later callers compile a fresh statement.
     */
    val insertAdapter = EventInsertAdapter(database)
    val updateAdapter = EventUpdateAdapter(database)
    val deleteByUserQuery = EventDeleteByUserQuery(database)
    val updateWelredorQuery = EventUpdateWelredorQuery(database)
    val deleteOldestQuery = EventDeleteOldestQuery(database)

    /**
     * Emits the row count when subscribed and again after each change to events reported by Room's
     * invalidation tracker. The false argument means the query does not run inside a transaction.
     */
    override fun observeCount(): Flowable<Int> =
        RxRoom.createFlowable(
            database,
            false,
            arrayOf("events"),
            FirstIntQuery(
                this,
                RoomSQLiteQuery.acquire("\n        SELECT count(*) from events\n        ", 0)
            ) as Callable<Int>
        )

    /**
     * Blocking count on the caller's thread. assertNotSuspendingTransaction throws if a suspending
     * Room transaction is active on it.
     */
    override fun count2(): Int {
        val _sql: String = "\n        SELECT count(*) from events\n        "
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val __db: RoomDatabase = database
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false)
        try {
            val result: Int
            // COUNT(*) yields one row, so the 0 fallback applies only if the cursor is
            // unexpectedly empty.
            if (_cursor.moveToFirst()) {
                val _tmp: Int
                _tmp = _cursor.getInt(0)
                result = _tmp
            } else {
                result = 0
            }
            return result
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Counts only UNPUBLISHED rows that belong to a user; rows with a null userId are counted by
     * observeAnonymousCount instead.
     */
    override fun observeUnpublishedCount(): Flowable<Int> =
        RxRoom.createFlowable(
            database,
            false,
            arrayOf("events"),
            OptionalIntQuery(
                this,
                RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) from events\n        WHERE welredorId = 'UNPUBLISHED'\n        AND userId is not NULL\n        ", 0)
            ) as Callable<Int>
        )

    /**
     * Returns the number of rows removed. SQLite reads a negative LIMIT as no limit and LIMIT 0 as
     * none, so EventDao only passes a count above zero.
     */
    override fun deleteOldest(limit: Int): Int {
        val __db = database
        __db.assertNotSuspendingTransaction()
        val stmt = deleteOldestQuery.acquire()
        stmt.bindLong(1, limit.toLong())
        // The statement is bound before the transaction opens. If execution throws, endTransaction
        // rolls back because setTransactionSuccessful never ran.
        database.beginTransaction()

        return try {
            val result = stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            result
        } finally {
            database.endTransaction()
            deleteOldestQuery.release(stmt)
        }
    }

    /**
     * LIMIT 1 caps the result rows, not the count, so the value is the full number of rows with a
     * null userId.
     */
    override fun observeAnonymousCount(): Flowable<Int> =
        RxRoom.createFlowable(
            database,
            false,
            arrayOf("events"),
            NullableIntQuery(
                this,
                RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) FROM events\n        WHERE userId is NULL\n        LIMIT 1\n        ", 0)
            ) as Callable<Int>
        )

    /**
     * Makes count, delete and insert one unit. If deleteOldest succeeds but insertAll throws, the
     * outer endTransaction runs without setTransactionSuccessful and restores the deleted rows.
     */
    override fun insertWithLimit(maxLimit: Int, vararg events: EventEntity): List<Long> {
        val __db = database
        __db.beginTransaction()

        try {
            val result = super.insertWithLimit(maxLimit, *events)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Keeps the count read and the deletion in one transaction, so no insert from this database
     * connection can slip between them.
     */
    override fun trimToLimit(maxLimit: Int) {
        val __db = database
        __db.beginTransaction()

        try {
            super.trimToLimit(maxLimit)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Delete all events for a specific user
     */
    override fun deleteByUser(userId: String?) {
        // A null userId is bound as NULL, and userId = NULL is never true in SQL, so that call
        // deletes nothing.
        database.assertNotSuspendingTransaction()
        val stmt = deleteByUserQuery.acquire()
        if (userId == null)
            stmt.bindNull(1)
        else
            stmt.bindString(1, userId)

        database.beginTransaction()
        try {
            stmt.executeUpdateDelete()

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteByUserQuery.release(stmt)
        }
    }

    override fun getEventsForUser(userId: String?): Single<List<EventEntity>> {
        // A null userId matches nothing. The != test also drops rows whose welredorId is NULL,
        // since NULL comparisons are never true. Results come oldest first.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * from events\n        WHERE userId = ?\n        AND welredorId != 'INVALID'\n        ORDER BY time ASC\n        ", 1)
        var _argIndex: Int = 1
        if (userId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        // The query runs only when the Single is subscribed.
        return RxRoom.createSingle(EventListQuery(this, _statement) as Callable<List<EventEntity>>)
    }

    /**
     * Update welredorId and time for a specific event
     */
    override fun updateWelredorIdAndTime(id: Long, time: Date, welredorId: String?) {
        // Bind positions follow the SQL: 1 is welredorId, 2 is the timestamp and 3 is the id. A
        // null converted time stores NULL, and an unknown id updates no row without an error.
        database.assertNotSuspendingTransaction()
        val stmt = updateWelredorQuery.acquire()
        if (welredorId == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, welredorId)
        }
        val _tmp: Long? = RoomConverters.dateToTimestamp(time)
        if (_tmp == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindLong(2, _tmp)
        }
        stmt.bindLong(3, id)
        database.beginTransaction()

        try {
            stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            updateWelredorQuery.release(stmt)
        }
    }

    /**
     * The returned row ids follow the order of events. Under INSERT OR ABORT a constraint conflict
     * throws, and because setTransactionSuccessful is skipped, the whole batch is rolled back.
     */
    override fun insertAll(vararg events: EventEntity): List<Long> {
        val __db = database
        __db.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val result = insertAdapter.insertAndReturnIdsList(events)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    override fun getAnonymousEvents(): Single<List<EventEntity>> {
        // Rows without a user, oldest first; no welredorId filter applies here.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * FROM events\n        WHERE userId is NULL\n        ORDER BY time ASC\n        ", 0)
        return RxRoom.createSingle(EventListQueryB(this, _statement) as Callable<List<EventEntity>>)
    }

    override fun getUnpublishedEvents(): Single<List<EventEntity>> {
        // Only user-owned UNPUBLISHED rows, oldest first; this is the same set that
        // observeUnpublishedCount counts.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n        SELECT * from events\n        WHERE welredorId = 'UNPUBLISHED'\n        AND userId is not NULL\n        ORDER BY time ASC\n        ", 0)
        return RxRoom.createSingle(EventListQueryC(this, _statement) as Callable<List<EventEntity>>)
    }

    /**
     * Returns the total rows affected by updateAdapter over all given events, all in one
     * transaction.
     */
    override fun deleteEvents(events: ArrayList<EventEntity>): Int =
        run {
            val __db = database
            __db.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                val _result = updateAdapter.handleMultiple(events) +
                    0
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
            }
        }

    /**
     * Binds one entity into the nine-column insert, with positions 1 to 9 matching the column
     * list. nullif turns an id of 0 into NULL, so an entity that still has id 0 does not insert
     * the literal 0.
     */
    class EventInsertAdapter(
        database: RoomDatabase
    ): EntityInsertionAdapter<EventEntity>(
        database
    ) {
        override fun createQuery(): String = "INSERT OR ABORT INTO `events` (`id`,`userId`,`name`,`time`,`sessionId`,`visitId`,`segments`,`properties`,`welredorId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

        override fun bind(
            statement: SupportSQLiteStatement?,
            entity: EventEntity
        ) {
            requireNotNull(statement)
            statement.bindLong(1, entity.id.toLong())
            if (entity.userId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.userId)
            }
            if (entity.name == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.name)
            }
            val _tmp: Long? = RoomConverters.dateToTimestamp(entity.time)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp)
            }
            if (entity.sessionId == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.sessionId)
            }
            if (entity.visitId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.visitId)
            }
            // Segments are stored as one comma-joined string, so ["a", "b"] becomes "a,b".
            statement.bindString(7, entity.segments.joinToString(separator = ","))
            // Properties are cast to a non-null-valued map and stored as flattened JSON text.
            statement.bindString(8, FlattenedPropertiesJson.serializeFlattenedMap(entity.properties as Map<String, Any>))
            if (entity.welredorId == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.welredorId)
            }
        }
    }

    /**
     * Writes every column of an existing row. The id is bound at position 1 for SET and again at
     * position 10 for WHERE, so the row keeps its id.
     */
    class EventUpdateAdapter(
        database: RoomDatabase
    ): EntityDeletionOrUpdateAdapter<EventEntity>(
        database
    ) {
        override fun createQuery(): String = "UPDATE OR ABORT `events` SET `id` = ?,`userId` = ?,`name` = ?,`time` = ?,`sessionId` = ?,`visitId` = ?,`segments` = ?,`properties` = ?,`welredorId` = ? WHERE `id` = ?"

        override fun bind(
            statement: SupportSQLiteStatement,
            entity: EventEntity
        ) {
            statement.bindLong(1, entity.id.toLong())
            if (entity.userId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.userId)
            }
            if (entity.name == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.name)
            }
            val _tmp: Long? = RoomConverters.dateToTimestamp(entity.time)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp)
            }
            if (entity.sessionId == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, entity.sessionId)
            }
            if (entity.visitId == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, entity.visitId)
            }
            statement.bindString(7, entity.segments.joinToString(separator = ","))
            statement.bindString(8, FlattenedPropertiesJson.serializeFlattenedMap(entity.properties as Map<String, Any>))
            if (entity.welredorId == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, entity.welredorId)
            }
            statement.bindLong(10, entity.id.toLong())
        }
    }

    class EventDeleteByUserQuery(
        database: RoomDatabase
    ): SharedSQLiteStatement(
        database
    ) {
        /**
         * Shared statement that deleteByUser binds at position 1.
         */
        override fun createQuery(): String = "\n        DELETE FROM events\n        WHERE userId = ?\n        "
    }

    class EventUpdateWelredorQuery(
        database: RoomDatabase
    ): SharedSQLiteStatement(
        database
    ) {
        /**
         * Shared statement that updateWelredorIdAndTime binds as welredorId, time, then id.
         */
        override fun createQuery(): String = "\n        UPDATE events\n        SET welredorId = ?, time = ?\n        WHERE id = ?\n        "
    }

    class EventDeleteOldestQuery(
        database: RoomDatabase
    ): SharedSQLiteStatement(
        database
    ) {
        /**
         * The subquery picks the ids of the LIMIT earliest rows by time, and the outer DELETE
         * removes exactly those. Rows with equal times have no fixed order among them.
         */
        override fun createQuery(): String = "\n        DELETE FROM events\n        WHERE id IN ( SELECT id\n                      FROM events\n                      ORDER BY time ASC\n                      LIMIT ?)\n    "
    }
}
