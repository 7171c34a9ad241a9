/*
 * Builds web-view analytics processors and screen processors from process-wide module singletons,
 * returning null whenever a required module, store or helper is absent. The tracker, and the
 * ingester built on it, are created on demand, cached, and shared by every processor this factory
 * creates afterwards. A failed creation is not cached, so later calls try again.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.solraren.android.common.communication.ErrorAnalysisInterface
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.utils.ScreenViewTracker
import com.solraren.android.internal.features.initialize.SolrarenModule

internal class WebViewAnalyticsFactory : WebViewProcessorFactory {
    private var screenViewTracker: ScreenViewTracker? = null
    private var screenViewEvents: ScreenViewEventsIngester? = null

    /**
     * Uses lazy's default synchronized mode, so a single ScreenState is created on first use and
     * passed to every web-view processor.
     */
    val lazyState = lazy { ScreenState() }

    // Created once the preferences store is available
    private fun getOrCreateScreenViewTracker(): ScreenViewTracker? {
        // Stays null, and is retried on each call, while the module instance or its preferences
        // store is missing.
        if (screenViewTracker == null) {
            if (SolrarenModule.instance != null) {
                val store = SolrarenModule.getPreferencesStore()
                if (store != null) {
                    screenViewTracker = ScreenViewTracker(store)
                }
            }
        }
        return screenViewTracker
    }

    /**
     * Cannot be created before the tracker exists, and it wraps that same cached tracker.
     */
    private fun getOrCreateScreenViewEvents(): ScreenViewEventsIngester? {
        if (screenViewEvents == null) {
            val tracker = getOrCreateScreenViewTracker()
            if (tracker != null) {
                screenViewEvents = ScreenViewEventsIngester(tracker)
            }
        }
        return screenViewEvents
    }

    /**
     * Returns null at the first missing prerequisite, before anything is built.
     */
    override fun createWebViewProcessor(webView: WebView, activity: Activity): WebViewAnalyticsEventProcessor? {
        val appModule = AppModule.instance ?: return null
        val runtimeModule = RuntimeModule.instance ?: return null
        val events = getOrCreateScreenViewEvents() ?: return null
        val tracker = getOrCreateScreenViewTracker() ?: return null

        // Each call gets its own main-looper Handler and Logger, while the screen state, ingester
        // and tracker are shared.
        return WebViewAnalyticsEventProcessor(
            activity,
            Handler(Looper.getMainLooper()),
            webView,
            runtimeModule.screenViewHandler.screenChangedCallback,
            lazyState.value,
            appModule.eventsBuildersReservoir,
            appModule.eventsBuildersFactory,
            events,
            tracker,
            Logger("WebViewAnalyticsEventProcessor")
        )
    }

    /**
     * A null ingester or tracker returns null from the whole function while arguments are
     * evaluated, so the constructor never runs.
     */
    override fun createScreenProcessor(): ScreenEventProcessor? {
        val appModule = AppModule.instance ?: return null
        return ScreenEventProcessor(
            appModule.eventsBuildersFactory,
            {
                // Runs again on each call of the lambda and yields the first registered collector
                // that implements ErrorAnalysisInterface, or null if none does.
                CollectorRegistry.collectors
                    .filterIsInstance<ErrorAnalysisInterface>()
                    .firstOrNull()
            },
            { SdkStateHolder.configuration },
            getOrCreateScreenViewEvents() ?: return null,
            getOrCreateScreenViewTracker() ?: return null,
        )

    }
}
