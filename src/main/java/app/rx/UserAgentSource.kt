/*
 * Supplies a user agent string; PlatformUserAgentProvider implements it.
 */
package app.rx

interface UserAgentSource {

  fun getUserAgent(): String
}
