/*
 * Error callback for tag deletion. It reports the failure using the value it was built with, which
 * AliasStorageImpl passes as the tag.
 */
package app.alias

internal class DeleteIdentityFailureHandler(val aliasStorage: AliasStorageImpl, val identity: String) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = aliasStorage.errorReporter.report("Unable to delete identity for $identity", p1)
}
