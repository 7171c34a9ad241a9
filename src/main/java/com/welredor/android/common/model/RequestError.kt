package com.welredor.android.common.model

/**
 * A request the API refused: the id the API gave the request and the error body.
 */
data class RequestError(
    val requestId: String?,
    val body: ErrorBody,
) {
    /** Why the API refused the request: HTTP status, error code, message, cause and a docs link. */
    data class ErrorBody(
        val status: Int?,
        val code: String?,
        val message: String?,
        val cause: String?,
        val docs: String?,
    )
}
