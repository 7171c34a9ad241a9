package app.alias

import app.debug.Identification
import java.util.Date

/**
 * Records a successful alias insertion with the debug action recorder.
 */
internal suspend fun insertAliasCoroutine(
    storage: AliasStorageImpl,
    alias: String,
    userId: String,
    priority: Int?,
    timestamp: Date?
) {
    // Called only for non-expired insert results; records the insert as a success with the same
    // alias, user, priority and timestamp.
    storage.persistence.recordIdentification(alias, userId, priority, timestamp, Identification.InsertionResult.Success)
}
