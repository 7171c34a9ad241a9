package com.welredor.android.identify.api.model

/**
 * One alias sent to the identify API: its priority rank (0 first), its tag and its identity.
 */
data class AliasIdentity(
    val priority: Int,
    val tag: String,
    val identity: String,
)
