package com.welredor.android.event.api.model

import java.util.Date

/**
 * One event sent to the events API: the user, the event and its time, the session and view it
 * happened in, the user's segments (numeric ids, and all ids as cohorts) and its properties.
 */
data class TrackEventBody(
    val userId: String,
    val name: String,
    val time: Date,
    val sessionId: String,
    val viewId: String?,
    val segments: List<Int>,
    val cohorts: List<String>,
    val properties: Map<String, Any?>,
)
