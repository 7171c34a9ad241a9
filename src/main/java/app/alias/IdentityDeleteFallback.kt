/*
 * Completion callback for tag deletion. It logs an info line for the value it holds.
 */
package app.alias

internal class IdentityDeleteFallback(val storage: AliasStorageImpl, val identity: String) : Function0<Unit> {
    override fun invoke() {
        storage.logger.info(null, DeletedIdentityMessage(identity))
    }
}
