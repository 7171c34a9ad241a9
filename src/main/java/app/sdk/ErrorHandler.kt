package app.sdk

/**
 * Records any close-time throwable through the session tracker with a fixed message supplier.
 */
class ErrorHandler(private val dependencies: Sdk) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dependencies.sessionTracker().trackError(
            throwable,
            ErrorMessageSuppliers.WelredorCloseErrorMessage
        )
    }
}
