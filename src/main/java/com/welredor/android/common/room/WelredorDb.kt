package com.welredor.android.common.room

import androidx.room.RoomDatabase
import app.cache.query.EventDao
import app.usage.BaseUsageDao

/**
 * The SDK's database, one file per workspace (see ConfigInitAction): the tracked events and the
 * third-party data usage reports.
 */
abstract class WelredorDb : RoomDatabase() {
    abstract fun eventDao(): EventDao

    abstract fun usageDao(): BaseUsageDao
}
