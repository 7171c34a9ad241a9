package app.sdk

/**
 * Reports any unhandled error from the main reactive loop.
 */
class ReactiveErrorLogger(private val sdk: Sdk) : (Throwable) -> Unit {

    /**
     * Only logs the error and never rethrows it.
     */
    override fun invoke(throwable: Throwable) {
        sdk.errorReporter.report("Unhandled error in main reactive loop", throwable)
    }
}
