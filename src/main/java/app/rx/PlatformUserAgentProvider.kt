/*
 * Builds a user agent once, on first request, from the platform name and the http.agent property.
 * With name X and property Y, the result is "X: Y".
 */
package app.rx

import platform.PlatformProvider

class PlatformUserAgentProvider(platformProvider: PlatformProvider) : UserAgentSource {

  private val userAgent = lazy {
    val operatingSystemName = platformProvider.currentPlatform().name
    // A fixed fallback string is used when the property is unset.
    val build = System.getProperty("http.agent") ?: "Android SDK 1.9.4"

    "$operatingSystemName: $build"
  }

  override fun getUserAgent(): String = userAgent.value
}
