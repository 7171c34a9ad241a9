/*
 * Returns a new random version-4 UUID in its string form on each call.
 */
package app.sdk

import java.util.UUID

internal object RandomUuidFunction : Function0<String> {
    override fun invoke(): String = UUID.randomUUID().toString()
}
