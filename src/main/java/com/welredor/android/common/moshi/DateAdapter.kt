/*
 * Converts Dates to and from one fixed UTC text form for Moshi, with each thread using its own
 * SimpleDateFormat.
 */
package com.welredor.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates in the SDK's JSON: ISO 8601 in UTC with milliseconds, e.g. "2024-05-01T10:15:30.000Z".
 */
object DateAdapter {
    // SimpleDateFormat is not thread-safe, so each thread has its own.
    private val format = object : ThreadLocal<SimpleDateFormat>() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    @ToJson
    fun toDateString(date: Date): String = format.get()!!.format(date)

    /**
     * Text outside this exact pattern, such as a time without milliseconds, throws ParseException.
     */
    @FromJson
    fun fromDateString(text: String): Date = format.get()!!.parse(text)!!
}
