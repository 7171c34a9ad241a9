/*
 * Singleton factory that returns CurrentTimeMillisSource each time it is invoked.
 */
package app.sdk

/** The SDK's clock (Sdk.clock, SdkComponents.clock): wall-clock epoch milliseconds. */
internal object ClockFactory : () -> () -> Long {
    override fun invoke(): () -> Long = CurrentTimeMillisSource
}
