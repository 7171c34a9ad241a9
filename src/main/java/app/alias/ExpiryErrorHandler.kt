/*
 * Error callback for the expiry pipeline. It logs the throwable with the fixed alias expiry
 * message.
 */
package app.alias

internal class ExpiryErrorHandler(val dependencies: AliasStorageDependencies) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) =
        dependencies
            .logger
            .error(p1, AliasExpiryErrorMessage)
}
