/*
 * Exposes the SDK to the host app as a facade: each method forwards to one API held by the shared
 * Sdk object, and close shuts that object down. Builder gathers the context, workspace id, API
 * key, alias providers and base URLs. build checks the three required values, so a missing one
 * fails there with IllegalStateException before any Sdk exists.
 */
package com.welredor.android

import android.content.Context
import app.identify.AliasProvider
import app.sdk.EventTracker
import app.sdk.PageTracker
import metrics.ApiCallType
import app.sdk.Sdk
import java.io.Closeable
import java.util.Date
import java.util.UUID
import kotlin.random.Random

/**
 * The audience SDK as the host app sees it: built for one workspace, it tracks the user's events,
 * computes their segments and keeps the activations of the workspace's queries.
 */
class Welredor internal constructor(private val sdk: Sdk) : Closeable {

    /** The query activations of the current user, by activation type. */
    val currentActivations: Map<String, List<String>>
        get() = sdk.segmentsApi.currentActivations

    /** Writes the SDK's debug and info log while on; errors are always written. */
    fun setDeveloperMode(enabled: Boolean) {
        sdk.loggerImpl.developerMode = enabled
    }

    /** Ties these identities to the current user, once the SDK has started. */
    fun setIdentity(aliases: List<Alias>) {
        sdk.aliasApi.setIdentity(aliases)
    }

    /** Ties this identity to the current user under the "default" tag, once the SDK has started. */
    fun setIdentity(identity: String, priority: Int?, expiry: Date) {
        sdk.identityApi.setIdentity(identity, priority, expiry)
    }

    /**
     * Tracks a page view with these properties under the current session; it stays the open page
     * (engagement and completion events) until the next page view replaces it.
     */
    fun trackPage(properties: EventProperties?) {
        sdk.pageTrackerApi.trackApiCall(ApiCallType.CREATE_PAGE_TRACKER) {
            // Before a session exists sessionId is null, and the page tracker gets an empty
            // string; trackApiCall receives the tracker's construction as a lambda rather than an
            // already built tracker.
            PageTracker(null, null, properties, sdk.pageTrackerApi, sdk.sessionId() ?: "")
        }
    }

    /** Tracks one server-side event of the host app, with the current page's client context. */
    fun trackEvent(name: String, properties: EventProperties) {
        // A new EventTracker is made on each call, over the shared event tracker API and segment
        // store.
        EventTracker(sdk.eventTrackerApi, sdk.segmentStore).trackEvent(name, properties)
    }

    /**
     * Clears what the SDK keeps on the device (the workspace configuration, its preferences and
     * database) in the background; then [onSuccess] or [onFailure] runs on the main thread.
     */
    fun clearPersistentData(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        sdk.consentApi.clearPersistentData(onSuccess, onFailure)
    }

    /**
     * Closes the Sdk; this facade holds nothing else to release.
     */
    override fun close() = sdk.close()

    /**
     * Setters may be called in any order and repeatedly. The last value wins, except for
     * aliasProvider, which appends.
     */
    class Builder {
        private var context: Context? = null
        private var workspaceId: UUID? = null
        private var apiKey: UUID? = null
        // Providers keep their call order, and build copies the list, so later calls on this
        // builder do not reach an SDK that is already built.
        private val aliasProviders = mutableListOf<AliasProvider>()
        // The system properties welredor.apiBaseUrl / welredor.cdnBaseUrl replace the production
        // hosts (a stand-in server for a run on this machine); apiBaseUrl()/cdnBaseUrl() still win.
        private var apiBaseUrl = System.getProperty("welredor.apiBaseUrl") ?: DEFAULT_API_BASE_URL
        private var cdnBaseUrl = System.getProperty("welredor.cdnBaseUrl") ?: DEFAULT_CDN_BASE_URL

        // The application context is kept when there is one, so the SDK does not hold on to an
        // Activity.
        fun context(context: Context) = apply { this.context = context.applicationContext ?: context }

        fun workspaceId(workspaceId: UUID) = apply { this.workspaceId = workspaceId }

        fun apiKey(apiKey: UUID) = apply { this.apiKey = apiKey }

        fun aliasProvider(aliasProvider: AliasProvider) = apply { aliasProviders.add(aliasProvider) }

        /** The API the SDK talks to; the production one unless set. */
        fun apiBaseUrl(url: String) = apply { apiBaseUrl = url }

        /** The CDN the SDK reads its configuration from; the production one unless set. */
        fun cdnBaseUrl(url: String) = apply { cdnBaseUrl = url }

        // Each build makes a new Sdk, with the UUIDs passed as strings. The jitter lambda draws
        // uniformly from 0 to max inclusive: max 3000 gives 0..3000, and max 0 or below gives 0.
        fun build(): Welredor = Welredor(
            Sdk(
                timeoutMs = DEFAULT_TIMEOUT_MS,
                context = checkNotNull(context) { "context is required" },
                workspaceId = checkNotNull(workspaceId) { "workspaceId is required" }.toString(),
                apiKey = checkNotNull(apiKey) { "apiKey is required" }.toString(),
                baseUrl = apiBaseUrl,
                cdnBaseUrl = cdnBaseUrl,
                aliasProviders = aliasProviders.toList(),
                // A random delay up to the configured maximum spreads the first requests of many devices.
                jitterDistributor = { max -> if (max > 0) Random.nextLong(max + 1) else 0L },
                seedState = null,
                debugMode = false,
            ),
        )
    }

    private companion object {
        /**
         * Passed to the Sdk as its timeout, in milliseconds.
         */
        const val DEFAULT_TIMEOUT_MS = 500L
        const val DEFAULT_API_BASE_URL = "https://api.welredor.app/v2.0/"
        const val DEFAULT_CDN_BASE_URL = "https://cdn.welredor.app/"
    }
}
