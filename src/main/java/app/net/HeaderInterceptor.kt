/*
 * Sets headers on every outgoing request. The user agent and the platform are read afresh for each
 * request, so a change to either applies from the next request on. The API key, application id, a
 * fixed version string and a JSON content type are added as well. header() replaces any existing
 * value with the same name, so these values override headers the caller set.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response
import platform.PlatformProvider
import app.rx.UserAgentSource

internal class HeaderInterceptor(
    private val userAgentProvider: UserAgentSource,
    private val platformProvider: PlatformProvider,
    private val apiKey: String,
    private val applicationId: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val request = original.newBuilder()
            .header(User_Agent, userAgentProvider.getUserAgent())
            .header(X_API_Key, apiKey)
            .header(X_Platform, platformProvider.currentPlatform().platform)
            .header(X_Application_Id, applicationId)
            .header(X_Version, VERSION)
            .header(Content_Type, "application/json")
            .build()

        return chain.proceed(request)
    }

    companion object {
        private const val User_Agent = "User-Agent"
        private const val X_API_Key = "X-API-Key"
        private const val X_Platform = "X-Platform"
        private const val X_Application_Id = "X-Application-Id"
        private const val X_Version = "X-Version"
        private const val VERSION = "1.9.4 (54)"
        private const val Content_Type = "Content-Type"
    }
}
