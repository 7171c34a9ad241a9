/*
 * Each invoke builds a new DevicePlatformProvider over the SDK's context; nothing is cached.
 */
package app.sdk

import platform.DevicePlatformProvider
import platform.PlatformProvider

/**
 * The platform of the device the SDK runs on.
 */
internal class PlatformProviderFactory(private val sdk: Sdk) : () -> PlatformProvider {
    override fun invoke(): PlatformProvider = DevicePlatformProvider(sdk.context)
}
