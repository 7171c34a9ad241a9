package app.entities

import java.util.Date

/**
 * One stored alias of the user: the identity a provider gave under [tag], with its priority
 * (null ranks first) and the time after which it is dropped (null: never). A row of the
 * `aliases` table.
 */
data class IdentityEntry(
    val tag: String,
    val identity: String,
    val priority: Int?,
    val expiry: Date?,
)
