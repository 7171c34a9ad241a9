/*
 * Wraps a NetworkEvent as a session-recording event. The wrapped event feeds three paths: it sets
 * the base timestamp at construction, it builds a one-line log summary, and it is converted into
 * an SrEventProto. The summary shows plain header and attribute entries, but encrypted byte
 * payloads appear only as "(encrypted)" markers. Equality and hashing depend solely on the wrapped
 * event.
 */
package com.solraren.android.sdk

import com.solraren.android.common.error.analysis.NetworkEvent
import com.solraren.android.common.features.logging.Logger
import com.google.protobuf.ByteString

@InternalApi
public class NetworkSrEvent(
    public val event: NetworkEvent,
) : SrEvent() {

    init {
        // Copies the network event's own time into the base event at construction, so the recorded
        // time matches the request rather than the moment this wrapper is created.
        super.setTimestamp(event.timestampMs)
    }

    @OptIn(InternalApi::class)
    private val logger = Logger()

    public fun logErrorDetails() {
        val errorDetails = StringBuilder().apply {
            append("API Error Details - ${event.httpMethod} ${event.statusCode} ${event.url}")

            // Appends the plain entries of a section, followed by a marker when encrypted data is present
            fun <V> appendSection(
                name: String,
                bytes: ByteArray?,
                map: Map<String, V>?,
            ) {
                // Writes nothing when there are no encrypted bytes and no plain entries. An empty
                // map with bytes present still yields, for example, "Request Headers:
                // [(encrypted)]".
                if (bytes == null && map.isNullOrEmpty()) return
                append("$name: [")
                map?.run {
                    append(this.entries.joinToString(", ") { (key, value) ->
                        "$key: $value"
                    })
                }
                bytes?.run {
                    // A separator is added only when plain entries were written. For example, map
                    // {a=1} plus bytes gives "[a: 1, (encrypted)]", while bytes alone give
                    // "[(encrypted)]".
                    if (!map.isNullOrEmpty()) append(", ")
                    append("(encrypted)")
                }
                append("]")
            }

            // Each section name starts with ", " because it continues the first line of the
            // summary.
            appendSection(", Request Headers", event.customRequestHeaders, event.plainCustomRequestHeaders)
            appendSection(", Response Headers", event.customResponseHeaders, event.plainCustomResponseHeaders)
            appendSection(", Request Body Attributes", event.requestBodyAttributes, event.plainRequestBodyAttributes)
            appendSection(", Response Body Attributes", event.responseBodyAttributes, event.plainResponseBodyAttributes)

            // Bodies and query parameters have no plain form, so only their presence is logged,
            // never their contents.
            event.requestBody?.run { append(", Request Body: (encrypted)") }
            event.responseBody?.run { append(", Response Body: (encrypted)") }

            event.queryParameters?.run { append(", Query Parameters (encrypted)") }
        }
        logger.i(errorDetails.toString())
    }

    override fun equals(
        other: Any?,
    ): Boolean {
        if (this === other) return true
        if (other !is NetworkSrEvent) return false

        // Only the wrapped event is compared, so two wrappers around equal events are equal, and
        // hashCode follows the same rule.
        if (event != other.event) return false

        return true
    }

    override fun hashCode(): Int = event.hashCode()

    override fun toString(): String = "NetworkSrEvent(event=$event)"

    @OptIn(InternalApi::class)
    override fun toProto(): SrEventProto =
        SrEventProto.newBuilder()
            .setNetworkSrEvent(
                with(NetworkSrEventProto.newBuilder()) {
                    // These scalar fields are always set. Each nullable field below is set only
                    // when present, so absent ones keep their proto defaults.
                    timestampMs = event.timestampMs
                    httpMethod = event.httpMethod
                    url = event.url
                    statusCode = event.statusCode
                    responseTime = event.responseTime
                    requestTime = event.requestTime
                    source = event.source
                    event.queryParameters?.also {
                        // ByteString.copyFrom copies the whole array into an immutable ByteString,
                        // so later changes to the source array do not affect the proto.
                        queryParameters = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.initializationVector?.also {
                        initializationVector = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.requestBody?.also {
                        requestBody = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.responseBody?.also {
                        responseBody = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.encryptedSymmetricKey?.also {
                        encryptedSymmetricKey = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.encryptionPublicKeyId?.also {
                        // The key id is converted with toLong before it is set.
                        encryptionPublicKeyId = it.toLong()
                    }
                    // putAll merges every entry of the map into the proto's map field.
                    event.plainRequestBodyAttributes?.also { putAllPlainRequestBodyAttributes(it) }
                    event.plainResponseBodyAttributes?.also { putAllPlainResponseBodyAttributes(it) }
                    event.requestBodyAttributes?.also {
                        requestBodyAttributes = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.responseBodyAttributes?.also {
                        responseBodyAttributes = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.standardRequestHeaders?.also { putAllStandardRequestHeaders(it) }
                    event.standardResponseHeaders?.also { putAllStandardResponseHeaders(it) }
                    event.customRequestHeaders?.also {
                        customRequestHeaders = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.customResponseHeaders?.also {
                        customResponseHeaders = ByteString.copyFrom(it, 0, it.size)
                    }
                    event.plainCustomRequestHeaders?.also { putAllPlainCustomRequestHeaders(it) }
                    event.plainCustomResponseHeaders?.also { putAllPlainCustomResponseHeaders(it) }
                    build()
                },
            )
            .build()
}
