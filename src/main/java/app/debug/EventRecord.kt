package app.debug

import java.util.Date

/** An event as it was stored: its row id, properties, time and session. */
data class EventRecord(
    val id: Long,
    val payload: Map<String, Any?>,
    val timestamp: Date,
    val sessionTime: String?,
) : DebugAction
