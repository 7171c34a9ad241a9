package com.solraren.android.sdk

/**
 * A JavaScript error reported by a web page of the app; only [timestamp] and [flag] are always
 * known.
 */
data class JsErrorData(
    val timestamp: Long,
    val name: String?,
    val source: String?,
    val stack: String?,
    val line: Int?,
    val column: Int?,
    val message: String?,
    val durationMs: Long?,
    val flag: Boolean,
)
