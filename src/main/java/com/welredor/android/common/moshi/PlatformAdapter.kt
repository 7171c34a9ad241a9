/*
 * A Moshi adapter that writes a Platform as its code and reads it back by searching all values.
 */
package com.welredor.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import platform.Platform

/**
 * A [Platform] in the SDK's JSON is its header code, e.g. "android".
 */
object PlatformAdapter {
    @ToJson
    fun toJson(platform: Platform): String = platform.platform

    /**
     * An unmatched code fails the read rather than giving null.
     */
    @FromJson
    fun fromJson(code: String): Platform =
        Platform.values().firstOrNull { it.platform == code } ?: throw JsonDataException("Unknown platform $code")
}
