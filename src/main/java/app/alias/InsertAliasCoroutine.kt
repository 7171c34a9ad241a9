package app.alias

import app.debug.InsertionResult
import java.util.Date

/**
 * Records a successful alias insertion with the debug action recorder.
 */
internal suspend fun insertAliasCoroutine(
    storage: AliasStorageImpl,
    alias: String,
    userId: String,
    priority: Int?,
    timestamp: Date
) {
    // Called only for non-expired insert results; records the insert as a success with the same
    // alias, user, priority and timestamp.
    storage.debugActionRecorder.recordInsert(alias, userId, priority, timestamp, InsertionResult.Success)
}
