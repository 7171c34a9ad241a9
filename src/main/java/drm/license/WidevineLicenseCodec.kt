/*
 * Turns a release pid and a DRM challenge into a license POST, and turns the server's JSON reply
 * back into license bytes. buildLicenseRequest Base64-encodes the challenge into a
 * getWidevineLicense envelope. buildHttpRequest serializes that envelope with the shared Gson and
 * sends it to the entitlement URL with auth and format query parameters. parseLicenseResponse
 * reads getWidevineLicenseResponse.license back and Base64-decodes it. The server URL is read from
 * a system property on every request, so a change takes effect on the next build.
 */
package drm.license

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Reader
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Builds Widevine license requests for the entitlement endpoint and parses the
 * license from its JSON responses.
 */
class WidevineLicenseCodec(
    @JvmField val httpClient: OkHttpClient,
    @JvmField val userAgent: String
) {
    @JvmField
    val gson = Gson()

    /**
     * Builds a POST request builder for the Widevine entitlement endpoint.
     */
    fun buildHttpRequest(
        accountId: String,
        bearerToken: String,
        request: JsonObject
    ): Request.Builder {
        val builder = Request.Builder()
        // Throws IllegalArgumentException if the configured URL cannot be parsed.
        val url = licenseServerUrl().newBuilder()
        url.addQueryParameter("form", "json")
        url.addQueryParameter("schema", "1.0")
        url.addQueryParameter("httpError", "true")
        url.addQueryParameter("token", bearerToken)
        // The account id is appended to a fixed account URI prefix, and HttpUrl percent-encodes
        // all query values.
        url.addQueryParameter("account", "http://access.auth.theplatform.com/data/Account/$accountId")
        builder.url(url.build())

        builder.method("POST", gson.toJson(request).toRequestBody(JSON_MEDIA_TYPE))
        // A null or empty user agent leaves OkHttp's default header in place.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent)
        }
        return builder
    }

    /**
     * Extracts the Widevine license bytes from the license response JSON.
     */
    fun parseLicenseResponse(response: Response): ByteArray? {
        // Throws NullPointerException when the body is absent or when the JSON lacks either key;
        // closing the response stays the caller's job.
        val reader: Reader = response.body!!.charStream()
        val encoded: String? = gson.fromJson(reader, JsonObject::class.java)
            .get("getWidevineLicenseResponse").asJsonObject
            .get("license").asString
        return encoded?.let {
            try {
                // Uses the same flag the challenge was encoded with; malformed Base64 yields null
                // rather than an exception.
                Base64.decode(it, 2)
            } catch (error: IllegalArgumentException) {
                error.printStackTrace()
                null
            }
        }
    }

    class LicenseException : Exception()

    companion object {
        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()

        /** System property that points license requests at another server (a local stand-in in runs and tests). */
        const val LICENSE_URL_PROPERTY = "widevine.license.url"

        @JvmStatic
        fun licenseServerUrl(): HttpUrl =
            System.getProperty(LICENSE_URL_PROPERTY, "https://widevine.entitlement.theplatform.eu/wv/web/ModularDrm").toHttpUrl()

        /**
         * Builds the license-request JSON envelope.
         */
        @JvmStatic
        fun buildLicenseRequest(pid: String, challenge: ByteArray): JsonObject = JsonObject()
            .apply {
                val key = JsonObject()
                key.addProperty("releasePid", pid)
                // 2 = Base64.NO_WRAP
                val base64Challenge = Base64.encodeToString(challenge, 2)
                key.addProperty("widevineChallenge", base64Challenge)
                add("getWidevineLicense", key)
            }
    }
}
