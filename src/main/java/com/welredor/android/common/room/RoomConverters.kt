/*
 * Room converters between Date and epoch milliseconds, with null passing through both ways, plus
 * the split of a comma-joined segment column.
 */
package com.welredor.android.common.room

import java.util.Date

/**
 * How the database stores the values SQLite has no type for: dates as epoch milliseconds and
 * segment lists comma-joined (see RoomEventStore).
 */
object RoomConverters {
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    /**
     * A null date is stored as NULL, not as zero.
     */
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time

    /** "12,40" gives [12, 40]; an empty or NULL column gives an empty list. */
    @JvmStatic
    fun parseSegments(value: String?): List<String> =
        if (value.isNullOrEmpty()) emptyList() else value.split(",")
}
