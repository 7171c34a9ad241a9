/*
 * Lazily builds the log line for a stored identity. A null priority shows as Lowest and a null
 * expiry as Never.
 */
package app.alias

import java.util.Date

internal class PersistedIdentityMessage(val tag: String, val identity: String, val priority: Int?, val expiry: Date?) : Function0<String> {
    override fun invoke() = "Persisted identity for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}"
}
