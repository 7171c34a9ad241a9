/*
 * Suspending extension that records an identity as already expired in the debug listener, with its
 * tag, priority and expiry.
 */
package app.alias

import app.debug.Identification
import java.util.Date

internal suspend fun AliasStorageImpl.insertExpired(tag: String, identity: String, priority: Int?, expiry: Date?) {
    // Records the identity as AlreadyExpired.
    persistence.recordIdentification(identity, tag, priority, expiry, Identification.InsertionResult.AlreadyExpired)
}
