package app.cache.event

import java.util.Date

/**
 * Stored representation of a tracked event.
 * @param id The id of the event
 * @param userId The user id the event is associated with, if any
 */
data class EventEntity(
    val id: Long,
    val userId: String?,
    val name: String,
    val time: Date,
    val sessionId: String?,
    val visitId: String?,
    val segments: List<String>,
    val properties: Map<String, Any?>,
    val welredorId: String
) {
    /**
     * Creates an event with a zero id and no user id or session id.
     */
    constructor(
        name: String,
        time: Date,
        visitId: String?,
        segments: List<String>,
        properties: Map<String, Any?>,
        welredorId: String
    ) : this(0, null, name, time, null, visitId, segments, properties, welredorId)
}
