package com.welredor.android.common.room

import androidx.room.RoomDatabase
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
}
