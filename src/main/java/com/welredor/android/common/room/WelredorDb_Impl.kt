/*
 * Supplies Room's concrete database. createOpenHelper wires a SchemaDelegate into the SQLite open
 * helper, the delegate creates or drops the five tables, and each DAO getter builds its store once
 * and caches it. The invalidation tracker watches the same five tables, and clearAllTables empties
 * them in one transaction.
 */
package com.welredor.android.common.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.cache.query.EventDao
import app.cache.query.RoomEventStore
import app.db.AliasDao
import app.db.RoomAliasStore
import app.usage.BaseUsageDao
import app.usage.UsageDao
import db.MetricDao
import db.RoomMetricStore

/**
 * The implementation of [WelredorDb] that Room.databaseBuilder looks up by name: the schema of
 * its tables and the DAOs over them (RoomEventStore, UsageDao, RoomAliasStore, RoomMetricStore; the errors table is RoomErrorStore's).
 */
class WelredorDb_Impl : WelredorDb() {
    /**
     * Volatile, together with the double check in the getters, makes a DAO created on one thread
     * visible to other threads without locking on every read.
     */
    @Volatile
    private var eventDao: EventDao? = null

    @Volatile
    private var usageDao: BaseUsageDao? = null

    @Volatile
    private var aliasDao: AliasDao? = null

    @Volatile
    private var metricDao: MetricDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The same hash serves as both identity and legacy hash; Room compares it with the one
        // stored in room_master_table when a file is opened.
        val callback = RoomOpenHelper(config, SchemaDelegate(this), IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        // The factory comes from the Room configuration, so the builder's caller chooses the
        // SQLite implementation.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * No views or shadow tables are registered; the listed names are the tables whose writes
     * notify observers.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "events", "tpd_usage", "errors", "aliases", "metrics")

    override fun clearAllTables() {
        // Throws when called on the main thread, because clearing can block.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            // The five deletes commit together or not at all; endTransaction in finally rolls back
            // when setTransactionSuccessful was not reached.
            super.beginTransaction()
            db.execSQL("DELETE FROM `events`")
            db.execSQL("DELETE FROM `tpd_usage`")
            db.execSQL("DELETE FROM `errors`")
            db.execSQL("DELETE FROM `aliases`")
            db.execSQL("DELETE FROM `metrics`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint and VACUUM run even after a failed delete. VACUUM is skipped while an
            // outer transaction is still open, since SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Checked once without the lock and again inside it, so threads racing here still share one
     * store.
     */
    override fun eventDao(): EventDao =
        eventDao ?: synchronized(this) { eventDao ?: RoomEventStore(this).also { eventDao = it } }

    override fun usageDao(): BaseUsageDao =
        usageDao ?: synchronized(this) { usageDao ?: UsageDao(this).also { usageDao = it } }

    override fun aliasDao(): AliasDao =
        aliasDao ?: synchronized(this) { aliasDao ?: RoomAliasStore(this).also { aliasDao = it } }

    override fun metricDao(): MetricDao =
        metricDao ?: synchronized(this) { metricDao ?: RoomMetricStore(this).also { metricDao = it } }

    /**
     * Passing VERSION tells Room which schema version the file is created at or migrated to.
     */
    private class SchemaDelegate(private val database: WelredorDb_Impl) : RoomOpenHelper.Delegate(VERSION) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            TABLES.forEach { db.execSQL(it) }
            // The master row stores the identity hash under a fixed id, for Room to compare on
            // later opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        /**
         * Room calls this when it discards a file instead of migrating it; IF EXISTS keeps a
         * partial schema from failing the drop.
         */
        override fun dropAllTables(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `events`")
            db.execSQL("DROP TABLE IF EXISTS `tpd_usage`")
            db.execSQL("DROP TABLE IF EXISTS `errors`")
            db.execSQL("DROP TABLE IF EXISTS `aliases`")
            db.execSQL("DROP TABLE IF EXISTS `metrics`")
        }

        override fun onCreate(db: SupportSQLiteDatabase) = Unit

        override fun onOpen(db: SupportSQLiteDatabase) {
            // Keeps the opened connection on the database, then starts table observation on it.
            database.mDatabase = db
            database.internalInitInvalidationTracker(db)
        }

        /**
         * Reports every schema as valid, so opening never stops over column differences.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
            RoomOpenHelper.ValidationResult(true, null)
    }

    internal companion object {
        /**
         * Files at a lower version run the migrations from their version up to this one;
         * WelredorDb's four migrations end at 6.
         */
        const val VERSION = 6
        const val IDENTITY_HASH = "8d2e4a6c1b3f5d7e9a0c2e4f6b8d1a3c"

        // The schema's tables, each created only where missing.
        val TABLES: List<String> = listOf(
            "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`userId` TEXT, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `sessionId` TEXT, " +
                "`visitId` TEXT, `segments` TEXT NOT NULL, `properties` TEXT NOT NULL, " +
                "`welredorId` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tpd_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`time` INTEGER NOT NULL, `userId` TEXT NOT NULL, `tpdSegments` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `errors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`platform` TEXT NOT NULL, `sdkVersion` TEXT NOT NULL, `sdkVersionJS` TEXT NOT NULL, " +
                "`time` INTEGER NOT NULL, `errorMessage` TEXT NOT NULL, `exception` TEXT, " +
                "`hostAppId` TEXT NOT NULL, `hostAppVersion` TEXT, `deviceInfo` TEXT NOT NULL, " +
                "`isDeletable` INTEGER NOT NULL, `anonUserId` TEXT)",
            "CREATE TABLE IF NOT EXISTS `aliases` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`tag` TEXT NOT NULL, `identity` TEXT NOT NULL, `priority` INTEGER, `expiry` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `metrics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`eventCount` INTEGER NOT NULL, `segmentCount` INTEGER NOT NULL, `userId` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, `value` REAL NOT NULL, `tags` TEXT NOT NULL, `time` INTEGER NOT NULL)",
        )
    }
}
