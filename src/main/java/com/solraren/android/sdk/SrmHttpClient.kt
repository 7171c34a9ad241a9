/*
 * Talks to the static resource manager over HTTP POST. checkResourcesExist sends an id and a list
 * of keys as JSON, then parses a JSON list of booleans from the reply. sendStaticResources uploads
 * a gzip-encoded binary body. Both calls share a base URL read lazily from the recording
 * configuration. When the connection reports an exception, both log it and return a failure value:
 * null for the check and false for the upload.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.utils.http.HttpConnection
import com.solraren.android.internal.features.srm.SrmJson
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import java.util.ArrayList

internal class SrmHttpClient(
    private val httpConnection: HttpConnection,
    private val configuration: RecordingConfiguration
) {
    constructor(
        configuration: RecordingConfiguration
    ) : this(
        HttpConnection(),
        configuration
    )

    private val logger = Logger("SrmHttpClient")
    /**
     * Resolved on first use. If any link in the configuration chain is null, the base URL is
     * empty, so requests go to the bare /exist or /put paths.
     */
    private val baseUrl by lazy {
        configuration.jsonConfig?.projectConfigurations?.projectConfig?.staticResourceManager?.endpoint ?: ""
    }

    fun checkResourcesExist(id: Int, keys: ArrayList<String>): List<Boolean>? {
        val json = SrmJson.Payload(id, keys)
        val data = Json.encodeToString(SrmJson.Payload.serializer(), json).toByteArray(Charsets.UTF_8)
        val headers = mapOf(
            "Content-Type" to "application/json"
        )
        return httpConnection.performHttpPost("$baseUrl/exist", data, headers).let { httpResult ->
            httpResult.exception?.let {
                logger.e(it, "Failed to request resources existence at: $baseUrl/exist")
                return null
            }
            // A missing body or a JSON null body yields null. Malformed JSON or wrong element
            // types are caught and also yield null, the same value returned for a transport
            // failure.
            return@let try {
                httpResult.stringResponse?.let { json ->
                    Json.decodeFromString(ListSerializer(Boolean.serializer()).nullable, json)
                }
            } catch (throwable: SerializationException) {
                logger.e(throwable, "Failed to parse exist JSON response")
                null
            } catch (throwable: IllegalArgumentException) {
                logger.e(throwable, "Failed to parse exist JSON response")
                null
            }
        }
    }

    fun sendStaticResources(data: ByteArray): Boolean {
        val headers = mapOf(
            "Content-Encoding" to "gzip",
            "Content-Type" to "application/octet-stream",
            "X-Proto-Schema-Version" to "1"
        )

        return httpConnection.performHttpPost("$baseUrl/put", data, headers).let { httpResult ->
            httpResult.exception?.let {
                logger.e(it, "Failed to send static resources at: $baseUrl/put")
                return false
            }
            // A missing response body counts as failure even when no exception was reported.
            val responseText = httpResult.stringResponse ?: return false
            logger.d("Static resources successfully sent. SRM response: $responseText")
            return true
        }
    }

}
