/*
 * Creates a new SdkLogger bound to the given Sdk on every call.
 */
package app.sdk

internal class SdkLoggerFactory(
    private val sdk: Sdk,
) : Function0<SdkLogger> {
    override fun invoke() = SdkLogger(sdk)
}
