/*
 * Implements MetricDao with raw SQL over a Room database. Reads go through RoomDatabase.query and
 * a cursor, and writes go straight to the open helper's writable database. Tags are stored as a
 * JSON object string and time as epoch milliseconds, and getAll turns them back into the map and
 * the Date. The row id that insert returns is the id that getAll reports and that delete takes.
 */
package db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import org.json.JSONObject
import java.util.Date

/**
 * [MetricDao] over the `metrics` table of the SDK's database; the tags are kept as a JSON object.
 */
class RoomMetricStore(private val database: RoomDatabase) : MetricDao() {

    /**
     * COUNT(*) yields one row, with 0 for an empty table, so the moveToFirst fallback covers only
     * a cursor with no row.
     */
    override fun count(): Int =
        database.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM metrics")).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }

    override fun insert(
        eventCount: Int,
        segmentCount: Int,
        userId: String,
        name: String,
        value: Number,
        tags: Map<String, String>,
        time: Date,
    ): Long {
        // Fails fast when called inside a Room suspending transaction; delete makes the same
        // check.
        database.assertNotSuspendingTransaction()
        val values = ContentValues().apply {
            put("eventCount", eventCount)
            put("segmentCount", segmentCount)
            put("userId", userId)
            put("name", name)
            // Any Number is stored as a Double, so a Long above 2^53, such as 9007199254740993,
            // comes back rounded.
            put("value", value.toDouble())
            put("tags", JSONObject(tags).toString())
            put("time", time.time)
        }
        return database.openHelper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_ABORT, values)
    }

    override fun getAll(): List<MetricEntity> =
        database.query(SimpleSQLiteQuery("SELECT * FROM metrics ORDER BY id")).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    val tags = JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("tags")))
                    add(
                        MetricEntity(
                            cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("eventCount")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("segmentCount")),
                            cursor.getString(cursor.getColumnIndexOrThrow("userId")),
                            cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("value")),
                            tags.keys().asSequence().associateWith { tags.getString(it) },
                            Date(cursor.getLong(cursor.getColumnIndexOrThrow("time"))),
                        ),
                    )
                }
            }
        }

    override fun delete(ids: List<Long>) {
        database.assertNotSuspendingTransaction()
        val db = database.openHelper.writableDatabase
        // Runs one DELETE per id, each a separate statement. An empty list deletes nothing, and an
        // id with no row matches nothing.
        ids.forEach { db.delete(TABLE, "id = ?", arrayOf(it)) }
    }

    private companion object {
        const val TABLE = "metrics"
    }
}
