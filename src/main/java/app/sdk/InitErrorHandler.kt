/*
 * Sends an initialisation failure to the SDK's error log with a fixed message.
 */
package app.sdk

internal class InitErrorHandler(
    private val sdk: Sdk,
) : Function1<Throwable, Unit> {

    override fun invoke(instance: Throwable) {
        sdk.logError("Error initialising welredor", instance)
    }
}
