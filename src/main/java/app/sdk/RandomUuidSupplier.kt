/*
 * Returns a new random UUID as a string on every call.
 */
package app.sdk

import java.util.UUID

internal object RandomUuidSupplier : Function0<String> {

    override fun invoke(): String = UUID.randomUUID().toString()
}
