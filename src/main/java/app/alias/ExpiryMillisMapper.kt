/*
 * Gives an entry's expiry in epoch milliseconds, or null when the entry never expires.
 */
package app.alias

import app.entities.IdentityEntry

internal object ExpiryMillisMapper : Function1<IdentityEntry, Long?> {
    override fun invoke(entry: IdentityEntry) = entry.expiry?.time
}
