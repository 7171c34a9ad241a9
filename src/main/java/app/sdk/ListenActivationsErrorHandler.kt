/*
 * Logs errors from listening to activation changes through the Sdk's error logger, without
 * rethrowing.
 */
package app.sdk

internal class ListenActivationsErrorHandler(private val sdk: Sdk) {
    suspend fun handle(error: Throwable) {
        sdk.getErrorLogger().log("Error listening for activations changes", error)
    }
}
