package app.tpd

import java.util.Date

/**
 * One stored report of third-party data used for a user: the row id (0 for a new row), when it
 * was used, the user and the segments of each third party.
 */
data class TpdUsage(
    @JvmField val id: Long,
    @JvmField val time: Date?,
    @JvmField val userId: String?,
    @JvmField val tpdSegments: Map<String, Any?>,
)
