/*
 * When called, inserts one entry built from the tag, identity, priority and expiry through the
 * DAO. Single.fromCallable runs it on subscription and emits the list the DAO returns.
 */
package app.alias

import app.entities.IdentityEntry
import java.util.Date
import java.util.concurrent.Callable

internal class IdentityStoreCallable(val storage: AliasStorageImpl, val tag: String, val identity: String, val priority: Int?, val expiry: Date?) : Callable<List<*>> {
    override fun call(): List<*> = storage.dao.insert((IdentityEntry(tag, identity, priority, expiry)))
}
