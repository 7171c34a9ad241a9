/*
 * Declares the Room database with one abstract getter per DAO, short aliases for two of them, and
 * the schema migrations. Each migration re-runs every CREATE TABLE IF NOT EXISTS statement, so
 * existing tables stay untouched and only missing ones are added.
 */
package com.welredor.android.common.room

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cache.query.EventDao
import app.db.AliasDao
import app.usage.BaseUsageDao
import db.MetricDao

/**
 * The SDK's database, one file per workspace (see ConfigInitAction): the tracked events, the
 * third-party data usage reports, the user's aliases and the sampled metrics.
 */
abstract class WelredorDb : RoomDatabase() {
    abstract fun eventDao(): EventDao

    abstract fun usageDao(): BaseUsageDao

    abstract fun aliasDao(): AliasDao

    abstract fun metricDao(): MetricDao

    // The event DAO under the short name the database's opening step calls (ConfigInitAction).
    fun v(): EventDao = eventDao()

    // The usage DAO under the short name the event queue's factory calls (app.sdk.EventQueueFactory).
    fun x(): BaseUsageDao = usageDao()

    /**
     * One step of the schema from version 2 up: each step creates the tables of the current schema
     * that the file does not have yet, so a file of any of these versions ends with all of them.
     */
    private class CreateMissingTables(from: Int) : Migration(from, from + 1) {
        // Migration(from, from + 1) means CreateMissingTables(2) covers 2 to 3, so the four
        // companion values together span versions 2 to 6.
        override fun migrate(db: SupportSQLiteDatabase) {
            WelredorDb_Impl.TABLES.forEach { db.execSQL(it) }
        }
    }

    /**
     * JvmField exposes each migration as a static field, and each one is a single shared instance.
     */
    companion object {
        // The migrations ConfigInitAction adds, 2 to 6; version 1 files are dropped instead.
        @JvmField val m: Migration = CreateMissingTables(2)

        @JvmField val n: Migration = CreateMissingTables(3)

        @JvmField val o: Migration = CreateMissingTables(4)

        @JvmField val p: Migration = CreateMissingTables(5)
    }
}
