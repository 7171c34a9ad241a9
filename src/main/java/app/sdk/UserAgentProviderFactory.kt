package app.sdk

import app.rx.PlatformUserAgentProvider
import app.rx.UserAgentSource

/**
 * The user agent of the SDK's requests, named after the device's platform.
 */
internal class UserAgentProviderFactory(private val sdk: Sdk) : () -> UserAgentSource {
    override fun invoke(): UserAgentSource = PlatformUserAgentProvider(sdk.platformProvider)
}
