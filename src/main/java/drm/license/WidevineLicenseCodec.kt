package drm.license

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Reader
import lo.a0_2
import lo.e0_2
import lo.f0_2
import lo.u_2
import lo.w_2
import lo.y_2

/**
 * Builds Widevine license requests for the entitlement endpoint and parses the
 * license from its JSON responses.
 */
class WidevineLicenseCodec(
    @JvmField val client: y_2,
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
    ): a0_2.a_2 {
        val builder = a0_2.a_2()
        val url = u_2.a_2()
        // The endpoint is fixed. The bearer token and account URI go in the query string, and
        // httpError=true is set on every request.
        url.k("https")
        url.f("widevine.entitlement.theplatform.eu")
        url.d("/wv/web/ModularDrm")
        url.b("form", "json")
        url.b("schema", "1.0")
        url.b("httpError", "true")
        url.b("token", bearerToken)
        url.b("account", "http://access.auth.theplatform.com/data/Account/$accountId")
        builder.a = url.c()

        builder.f("POST", e0_2.create(JSON_MEDIA_TYPE, gson.toJson(request)))
        // The User-Agent header is only added when a non-empty value was given.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.d("User-Agent", userAgent)
        }
        return builder
    }

    /**
     * Extracts the Widevine license bytes from the license response JSON.
     */
    fun parseLicenseResponse(response: f0_2): ByteArray? {
        // Throws when the response has no body or when the JSON lacks
        // getWidevineLicenseResponse.license. Invalid Base64 in that field yields null instead of
        // an exception.
        val reader: Reader = response.g!!.charStream()
        val encoded: String? = gson.fromJson(reader, JsonObject::class.java)
            .get("getWidevineLicenseResponse").asJsonObject
            .get("license").asString
        return encoded?.let {
            try {
                // Flag 2 is Base64.NO_WRAP, matching the encoding of the challenge.
                Base64.decode(it, 2)
            } catch (error: IllegalArgumentException) {
                error.printStackTrace()
                null
            }
        }
    }

    inner class LicenseException : Exception()

    companion object {
        @JvmField
        val JSON_MEDIA_TYPE: w_2 = w_2.a_2.b("application/json; charset=UTF-8")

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
