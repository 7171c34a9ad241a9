/*
 * One-method interface; DevicePlatformProvider answers it from the UI mode.
 */
package platform

/**
 * Tells which [Platform] the SDK runs on.
 */
interface PlatformProvider {
    fun currentPlatform(): Platform
}
