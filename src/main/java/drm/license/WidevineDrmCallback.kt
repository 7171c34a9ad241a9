package drm.license

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import app.config.ResponseMapper
import io.reactivex.internal.operators.single.SingleMap
import it.mediaset.lab.sdk.RtiLabSdk
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * [MediaDrmCallback] implementation that obtains Widevine licenses through [WidevineLicenseCodec]
 * and posts signed key requests with the given HTTP client.
 */
class WidevineDrmCallback(
    @JvmField val client: OkHttpClient,
    @JvmField val mfiCodec: WidevineLicenseCodec,
    @JvmField val accountId: String,
    @JvmField val bearerToken: String
) : MediaDrmCallback {

    /**
     * Builds the key request by chaining a session-challenge single into LicenseRequestFunction and
     * blocking on it, so this call waits until the signed request bytes are available.
     */
    override fun executeKeyRequest(scheme: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val sessionChallenge = SingleMap(RtiLabSdk.getAppState().getValidTokenState(null), ResponseMapper(2))
        return SingleMap(
            sessionChallenge,
            LicenseRequestFunction(mfiCodec, accountId, bearerToken, request)
        ).blockingGet() as ByteArray
    }

    override fun executeProvisionRequest(scheme: UUID, response: ExoMediaDrm.ProvisionRequest): ByteArray {
        val licenseResponse: Response
        val successful: Boolean
        try {
            // The signed request bytes from the key request are appended to the server URL as the
            // signedRequest query parameter, so the POST body carries nothing.
            val url = response.defaultUrl + "&signedRequest=" + String(response.data)

            val request = Request.Builder()

            request.url(url)

            val body = ByteArray(0).toRequestBody(null)

            request.method("POST", body)

            val buildRequest = request.build()

            // Any exception while building or executing the call yields an empty license instead
            // of propagating.
            licenseResponse = client.newCall(buildRequest).execute()
            successful = licenseResponse.isSuccessful
        } catch (e: Exception) {
            return ByteArray(0)
        }
        val sentRequest = licenseResponse.request
        val responseBody = licenseResponse.body
        try {
            // A non-success status is raised as MediaDrmCallbackException carrying the request URI, headers and body
            // length, but the catch below turns it into an empty result too.
            if (!successful) {
                val uri = Uri.parse(sentRequest.url.toString())
                val dataSpecBuilder = DataSpec.Builder()
                dataSpecBuilder.setUri(uri)
                val dataSpec = dataSpecBuilder.build()
                val headers = sentRequest.headers.toMultimap()
                val bytesLoaded = responseBody?.contentLength() ?: 0L
                throw MediaDrmCallbackException(dataSpec, uri, headers, bytesLoaded, Exception("DRM license error"))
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
