/*
 * Reacts to the result of storing an alias. An Expired result is logged and passed to the
 * storage's expired-insert path on its scope. Any other result is logged as persisted and recorded
 * as an insertion success.
 */
package app.alias

import app.concurrent.Launcher
import java.util.Date

internal class StoreAliasAction(
    private val storage: AliasStorageImpl,
    private val userId: String,
    private val alias: String,
    private val priority: Int?,
    private val timestamp: Date?
) : (AliasStorageImpl.InsertResult?) -> Unit {
    override fun invoke(result: AliasStorageImpl.InsertResult?) {
        // A null result falls into the else branch and is treated like a normal insert.
        when (result) {
            AliasStorageImpl.InsertResult.Expired -> {
                storage.logger.log(throwable = null, message = ExpiredIdentityMessage(this.userId, this.alias, this.priority, this.timestamp))
                Launcher.launch(scope = storage.scope, block = { storage.insertExpired(this.userId, this.alias, this.priority, this.timestamp) })
            }

            else -> {
                storage.logger.log(throwable = null, message = PersistedIdentityMessage(this.userId, this.alias, this.priority, this.timestamp))
                Launcher.launch(scope = storage.scope, block = { insertAliasCoroutine(storage, this.alias, this.userId, this.priority, this.timestamp) })
            }
        }
    }
}
