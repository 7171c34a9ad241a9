/*
 * Runs save as one transaction: prune by age, count, then insert or skip. The cap is therefore
 * checked against the pruned table, and the prune commits even when the error is not kept.
 */
package errorstore

import androidx.room.RoomDatabase
import errormodel.ErrorReport
import java.util.Date

/**
 * The errors table of the SDK's database (WelredorDb).
 */
class RoomErrorStore(private val database: RoomDatabase) : ErrorStore {

    override fun save(error: ErrorReport, retentionBoundary: Date, maxErrors: Int): Long? {
        // Throws on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread()
        val db = database.openHelper.writableDatabase
        database.beginTransaction()
        try {
            // Times are epoch milliseconds; a row exactly at the boundary stays.
            db.execSQL("DELETE FROM errors WHERE time < ?", arrayOf<Any>(retentionBoundary.time))
            val count = db.query("SELECT COUNT(*) FROM errors").use { if (it.moveToFirst()) it.getInt(0) else 0 }
            // Example: maxErrors 50 with 50 rows left gives null, while with 49 rows the new row
            // is added; maxErrors 0 never keeps anything.
            val id = if (count >= maxErrors) {
                null
            } else {
                db.compileStatement(
                    "INSERT INTO errors (platform, sdkVersion, sdkVersionJS, time, errorMessage, exception, " +
                        "hostAppId, hostAppVersion, deviceInfo, isDeletable, anonUserId) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                ).use { statement ->
                    statement.bindString(1, error.platform.platform)
                    statement.bindString(2, error.sdkVersion)
                    statement.bindString(3, error.sdkVersionJS)
                    statement.bindLong(4, error.time.time)
                    statement.bindString(5, error.errorMessage)
                    // let returns Unit, so the elvis branch runs only for null and binds SQL NULL.
                    error.exception?.let { statement.bindString(6, it) } ?: statement.bindNull(6)
                    statement.bindString(7, error.host.appId)
                    error.host.appVersion?.let { statement.bindString(8, it) } ?: statement.bindNull(8)
                    statement.bindString(9, error.deviceInfo)
                    statement.bindLong(10, if (error.isDeletable) 1L else 0L)
                    error.anonUserId?.let { statement.bindString(11, it) } ?: statement.bindNull(11)
                    statement.executeInsert()
                }
            }
            // An exception before this line skips it, and endTransaction then rolls back the prune
            // too.
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }
}
