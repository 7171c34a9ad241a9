package com.welredor.android.common.model

/**
 * The error body of a request the API refused: its status and why.
 */
data class RequestError(
    val status: Int?,
    val message: String?,
)
