/*
 * Error callback for the insert-or-expire pipeline. It reports the throwable with the tag,
 * identity, priority and expiry, printing Lowest for a null priority and Never for a null expiry.
 */
package app.alias

import java.util.Date

internal class PersistErrorHandler(
    val storage: AliasStorageImpl,
    val tag: String,
    val identity: String,
    val priority: Int?,
    val expiry: Date?) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) =
        storage
            .errorReporter
            .report("Unable to persist identity for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}", p1)
}
