package app.sdk

import app.tracking.PageTrackerApi
import config.ConfigStorage
import eventcontext.DefaultEventContext
import logging.LogReporter
import metrics.ApiCallType
import app.lifecycle.ResourceHolder

/**
 * Page tracker view of the Sdk. Everything except the callback list, settings and store is
 * captured once at construction.
 */
internal class PageTrackerImpl(sdk: Sdk) : AliasStorage {
    private val settings: ResourceHolder = sdk.settings
    private val cache: SdkProvider = sdk.dependencies
    private val store: ApiCallTracker = sdk.apiCallTracker()
    private val sessionState: TrackerConfig = sdk.sessionState
    private val storage: ConfigStorage = sdk.storage()
    private val pending: PendingEvents = sdk.pending
    private val eventContext: DefaultEventContext = sdk.eventContext()
    private val identity: LogReporter = sdk.identity()
    private var closeable: PageTrackerApi? = null

    /**
     * Does nothing if no page tracker API has been set.
     */
    override fun close() {
        closeable?.close()
    }

    override fun getStore(): ApiCallTracker = store

    override fun getCallbackList(): SdkProvider = cache

    // Every call made through this tracker is reported as a page tracker creation.
    override fun <T> trackApiCall(apiCallType: ApiCallType, block: Function0<T>): T {
        // The passed apiCallType is ignored and CREATE_PAGE_TRACKER is used.
        return TrackingHost.DefaultImpls.trackApiCall2(this, ApiCallType.CREATE_PAGE_TRACKER, block)
    }

    override fun getSettings(): ResourceHolder = settings

    override fun reset() {
        // reset and addCallback always throw, so callers must not use them on this type.
        throw NullPointerException()
    }

    override fun addCallback(block: Function1<SdkComponents, Unit>) {
        throw NullPointerException()
    }
}
