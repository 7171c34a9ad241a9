package app.debug

import java.util.Date

/** Why an event could not be published: the error's message and the HTTP status, if any. */
data class EventErrorInfo(
    val message: String,
    val httpCode: Int?,
)

/** A stored event that failed to publish: its row id, time, properties, session and error. */
data class EventPublishError(
    val id: Long,
    val time: Date,
    val payload: Map<String, Any?>,
    val sessionId: String?,
    val error: EventErrorInfo,
) : DebugAction
