/*
 * Implements the alias queries by hand over Room's SQLite handle. Inserts and expired deletes each
 * run in one transaction, and all reads go through a single cursor mapper (select). observeAliases
 * re-runs its query whenever Room reports that the table changed.
 */
package app.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.sqlite.db.SimpleSQLiteQuery
import app.entities.IdentityEntry
import io.reactivex.Flowable
import java.util.Date
import java.util.concurrent.Callable

/**
 * [AliasDao] over the `aliases` table of the SDK's database.
 */
class RoomAliasStore(private val database: RoomDatabase) : AliasDao() {

    override fun insert(vararg entries: IdentityEntry): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Every insert shares this transaction, so if one throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back all rows of the call; the returned ids follow
            // the order of entries.
            val db = database.openHelper.writableDatabase
            val ids = entries.map { entry ->
                val values = ContentValues().apply {
                    put("tag", entry.tag)
                    put("identity", entry.identity)
                    put("priority", entry.priority)
                    // Dates are stored as epoch milliseconds; a null expiry stays null, and
                    // deleteExpired never removes that row.
                    put("expiry", entry.expiry?.time)
                }
                db.insert(TABLE, SQLiteDatabase.CONFLICT_ABORT, values)
            }
            database.setTransactionSuccessful()
            return ids
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteAll(tag: String) {
        database.assertNotSuspendingTransaction()
        // This is a single delete statement, so it opens no transaction of its own.
        database.openHelper.writableDatabase.delete(TABLE, "tag = ?", arrayOf(tag))
    }

    override fun deleteExpired(time: Long): List<String> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The select and the delete use the same condition inside one transaction, so the tags
            // returned are those of the rows removed, one per row. Example: with time 1000 and
            // expiries 500 (tag a), 1000 (tag b) and null (tag c), the result is [a, b] and row c
            // is kept.
            val expired = select("SELECT * FROM aliases WHERE expiry IS NOT NULL AND expiry <= ?", arrayOf(time))
                .map { it.tag }
            database.openHelper.writableDatabase.delete(TABLE, "expiry IS NOT NULL AND expiry <= ?", arrayOf(time))
            database.setTransactionSuccessful()
            return expired
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The query reruns on each change Room reports for the aliases table, with rows ordered by id.
     */
    override fun observeAliases(): Flowable<List<IdentityEntry>> =
        RxRoom.createFlowable(database, false, arrayOf(TABLE), Callable { select("SELECT * FROM aliases ORDER BY id", arrayOf()) })

    private fun select(sql: String, args: Array<Any?>): List<IdentityEntry> =
        database.query(SimpleSQLiteQuery(sql, args)).use { cursor ->
            val tag = cursor.getColumnIndexOrThrow("tag")
            val identity = cursor.getColumnIndexOrThrow("identity")
            val priority = cursor.getColumnIndexOrThrow("priority")
            val expiry = cursor.getColumnIndexOrThrow("expiry")
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        IdentityEntry(
                            cursor.getString(tag),
                            cursor.getString(identity),
                            if (cursor.isNull(priority)) null else cursor.getInt(priority),
                            if (cursor.isNull(expiry)) null else Date(cursor.getLong(expiry)),
                        )
                    )
                }
            }
        }

    private companion object {
        const val TABLE = "aliases"
    }
}
