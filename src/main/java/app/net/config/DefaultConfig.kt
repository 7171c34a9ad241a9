/*
 * Holds shared network defaults in a singleton whose fields are exposed as JVM static fields, so
 * Java code reads them directly. The default HttpClient has no initializer of its own and is built
 * in the init block, which runs during object initialization after the fields declared above it.
 */
package app.net.config

import http.HttpClient
import httputil.Durations
import java.util.concurrent.TimeUnit
import tasks.CachePolicy

object DefaultConfig {
    @JvmField val defaultPriority: HighlightFilter = HighlightFilter.NONE

    @JvmField val defaultTimeoutUnit: TimeUnit = TimeUnit.MINUTES
    @JvmField val defaultProtocol: ActivityTracker.Mode = ActivityTracker.Mode.NONE

    @JvmField val defaultCachePolicy: CachePolicy = CachePolicy.Builder().apply { mode = 2 }.build()

    @JvmField val defaultClientConfig: HttpClient

    @JvmField val version: String = "5.1.8"

    @JvmField val platform: String = "Android"

    init {
        val builder = HttpClient.HttpClientBuilder()
        // All three timeouts get the same 60-second duration, which does not depend on
        // defaultTimeoutUnit.
        builder.connectTimeoutMillis = Durations.durationMillis(60L, TimeUnit.SECONDS)
        builder.writeTimeoutMillis = Durations.durationMillis(60L, TimeUnit.SECONDS)
        builder.readTimeoutMillis = Durations.durationMillis(60L, TimeUnit.SECONDS)
        defaultClientConfig = HttpClient(builder)
    }
}
