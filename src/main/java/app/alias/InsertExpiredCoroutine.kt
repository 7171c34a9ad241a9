package app.alias

import app.debug.Identification
import java.util.Date

internal suspend fun AliasStorageImpl.insertExpired(tag: String, identity: String, priority: Int?, expiry: Date?) {
    // Records the identity with Status.AlreadyExpired.
    persistence.insertIdentity(tag, identity, priority, expiry, Identification.Status.AlreadyExpired)
}
