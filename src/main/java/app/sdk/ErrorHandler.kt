package app.sdk

/**
 * Reports any close-time throwable to the SDK's error reporter with a fixed message.
 */
class ErrorHandler(private val dependencies: Sdk) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        dependencies.errorReporter.report(WelredorCloseErrorMessage(), throwable)
    }
}
