package com.welredor.android.identify.api.model

/**
 * An identify request: the current user id and the user's aliases.
 */
data class IdentifyBody(
    val userId: String,
    val aliases: List<AliasIdentity>,
)
