package com.solraren.android.common.error.analysis

/**
 * An API error seen by the app's HTTP stack. Parts the configuration marks as private are kept
 * encrypted as bytes (with the key data alongside); the others are plain maps.
 */
data class NetworkEvent(
    val timestampMs: Long,
    val httpMethod: String,
    val url: String,
    val statusCode: Int,
    val requestTime: Long,
    val responseTime: Long,
    val source: String,
    val queryParameters: ByteArray? = null,
    val requestBody: ByteArray? = null,
    val responseBody: ByteArray? = null,
    val standardRequestHeaders: Map<String, String>? = null,
    val standardResponseHeaders: Map<String, String>? = null,
    val customRequestHeaders: ByteArray? = null,
    val customResponseHeaders: ByteArray? = null,
    val plainCustomRequestHeaders: Map<String, String>? = null,
    val plainCustomResponseHeaders: Map<String, String>? = null,
    val requestBodyAttributes: ByteArray? = null,
    val responseBodyAttributes: ByteArray? = null,
    val plainRequestBodyAttributes: Map<String, String>? = null,
    val plainResponseBodyAttributes: Map<String, String>? = null,
    val initializationVector: ByteArray? = null,
    val encryptedSymmetricKey: ByteArray? = null,
    val encryptionPublicKeyId: Int? = null,
)
