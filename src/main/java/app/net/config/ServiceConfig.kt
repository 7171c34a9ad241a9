/*
 * Describes one service's connection settings as getters and read-only flags. They cover identity
 * strings and headers, an HttpClient that carries timeouts, filter, protocol and cache choices,
 * and retry and timeout limits.
 */
package app.net.config

import http.HttpClient
import tasks.CachePolicy

interface ServiceConfig {
    fun getHost(): String

    fun getUserAgent(): String
    fun getTimeouts(): HttpClient
    fun getHeaders(): List<String>
    fun getPriority(): HighlightFilter

    val isSecure: Boolean

    fun getProtocol(): ActivityTracker.Mode
    fun getCachePolicy(): CachePolicy
    val isRetryEnabled: Boolean
    val isCacheEnabled: Boolean
    val isLogging: Boolean
    fun getMaxRetries(): Int

    val isOffline: Boolean

    val isCompressed: Boolean

    val isVerbose: Boolean
    fun getTimeoutMillis(): Long
}
