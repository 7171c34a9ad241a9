package com.welredor.android.identify.api.model

/**
 * The answer to an identify request: the user id the aliases belong to, which the SDK adopts.
 */
data class IdentifyResponse(
    val userId: String,
)
