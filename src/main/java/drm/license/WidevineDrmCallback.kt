package drm.license

import android.net.Uri
import app.config.ResponseMapper
import it.mediaset.lab.sdk.SdkContext
import it.mediaset.lab.sdk.SdkManager
import java.util.UUID
import lo.e0_2
import lo.f0_2
import lo.y_2
import q3.b0_2
import q3.v_2

/**
 * [b0_2] implementation that obtains Widevine licenses through [WidevineLicenseCodec]
 * and posts signed key requests with the given HTTP client.
 */
class WidevineDrmCallback(
    @JvmField val client: y_2,
    @JvmField val mfiCodec: WidevineLicenseCodec,
    @JvmField val accountId: String,
    @JvmField val bearerToken: String
) : b0_2 {

    /**
     * Builds the key request by chaining a session-challenge single into KeyRequestMapper and
     * blocking on it, so this call waits until the signed request bytes are available.
     */
    override fun a(scheme: UUID, request: v_2.a_2): ByteArray {
        SdkManager.getInstance()
        val sessionChallenge = io.reactivex.internal.operators.single.v_2(SdkContext.get(null), ResponseMapper(2))
        return io.reactivex.internal.operators.single.v_2(
            sessionChallenge,
            KeyRequestMapper(mfiCodec, accountId, bearerToken, request)
        ).c() as ByteArray
    }

    override fun b(response: v_2.d_2): ByteArray {
        val licenseResponse: f0_2
        val successful: Boolean
        try {
            // The signed request bytes from the key request are appended to the server URL as the
            // signedRequest query parameter, so the POST body carries nothing.
            val url = response.b + "&signedRequest=" + String(response.a)

            val request = lo.a0_2.a_2()

            request.h(url)

            val body = e0_2.create(ByteArray(0), null)

            request.f("POST", body)

            val buildRequest = request.b()

            // Any exception while building or executing the call yields an empty license instead
            // of propagating.
            licenseResponse = client.a(buildRequest).execute()
            successful = licenseResponse.i()
        } catch (e: Exception) {
            return ByteArray(0)
        }
        val sentRequest = licenseResponse.a
        val responseBody = licenseResponse.g
        try {
            // A non-success status is raised as q3.c0_2 carrying the request URI, headers and body
            // length, but the catch below turns it into an empty result too.
            if (!successful) {
                val uri = Uri.parse(sentRequest.a.i)
                val dataSpecBuilder = i3.l_2.a_2()
                dataSpecBuilder.a = uri
                val dataSpec = dataSpecBuilder.a()
                val headers = sentRequest.c.l()
                val bytesLoaded = responseBody?.contentLength() ?: 0L
                throw q3.c0_2(dataSpec, uri, headers, bytesLoaded, Exception("DRM license error"))
            }
            // A missing response body also yields an empty array, so callers see the same value
            // for every failure.
            return responseBody?.bytes() ?: ByteArray(0)
        } catch (e: Exception) {
            // failures are swallowed; an empty license is returned below
        }
        return ByteArray(0)
    }
}
