/*
 * Returns a new random version-4 UUID as its 36-character string.
 */
package app.sdk

import java.util.UUID

object RandomUuidGenerator : () -> String {
    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
