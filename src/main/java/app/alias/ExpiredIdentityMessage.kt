/*
 * Lazily builds the log line for an identity rejected as already expired. A null priority prints
 * Lowest and a null expiry prints Never.
 */
package app.alias

import java.util.Date

internal class ExpiredIdentityMessage(val tag: String, val identity: String, val priority: Int?, val expiry: Date?) : Function0<String> {
    override fun invoke() = "Unable to persist identity due to being past expiry for $tag: $identity - priority ${priority ?: "Lowest"}; expires ${expiry ?: "Never"}"
}
