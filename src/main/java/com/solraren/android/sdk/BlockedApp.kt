package com.solraren.android.sdk

import kotlinx.serialization.Serializable

/**
 * The app packages of the app-blocking rule.
 */
@Serializable
data class BlockedApp(val packages: List<String> = emptyList())
