/*
 * Creates a PlatformUserAgentProvider from the Sdk's platform provider; each call returns a new
 * instance.
 */
package app.sdk

import app.rx.PlatformUserAgentProvider

class SdkStorageFactory(private val dependencies: Sdk) : () -> PlatformUserAgentProvider {
    override fun invoke(): PlatformUserAgentProvider {
        return PlatformUserAgentProvider(dependencies.platformProvider)
    }
}
