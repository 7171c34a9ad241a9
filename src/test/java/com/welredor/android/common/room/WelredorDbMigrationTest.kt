/*
 * Writes a database file the way an older schema leaves it, then opens that file through Room with
 * the migrations to check that rows survive and later tables appear. The raw file is written and
 * closed before Room opens it, so Room finds version 3 and upgrades on open.
 */
package com.welredor.android.common.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WelredorDbMigrationTest {

    @Test(timeout = 30_000)
    fun olderFileKeepsItsEventsAndGetsTheMissingTables() {
        val context = RuntimeEnvironment.getApplication()
        // Deleting an earlier run's file stops the test from starting at an already migrated
        // version, and mkdirs makes sure the databases folder exists.
        val file = context.getDatabasePath("w-migrate.db").apply { parentFile?.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL(WelredorDb_Impl.TABLES[0])
            old.execSQL("INSERT INTO events (name, time, segments, properties, welredorId) VALUES ('Pageview', 1, '[]', '{}', 'p1')")
            // Version 3 makes Room treat the file as old and run the migrations passed to
            // addMigrations from 3 upward.
            old.version = 3
        }

        val db = Room.databaseBuilder(context, WelredorDb::class.java, file.name)
            .addMigrations(WelredorDb.m, WelredorDb.n, WelredorDb.o, WelredorDb.p)
            .allowMainThreadQueries()
            .build()
        try {
            // The one row inserted before the upgrade must still be counted after it.
            assertEquals(1, db.eventDao().count2())
            db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                val names = generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
                assertTrue(names.toString(), names.containsAll(listOf("tpd_usage", "errors", "aliases", "metrics")))
            }
        } finally {
            db.close()
        }
    }
}
