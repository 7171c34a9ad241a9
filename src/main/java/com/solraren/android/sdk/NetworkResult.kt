package com.solraren.android.sdk

/**
 * One request the SDK made: where to, the bytes each way, and whether it failed.
 */
internal data class NetworkResult(
    val endpoint: String,
    val bytesSent: Long,
    val bytesRcv: Long,
    val isError: Boolean,
)
