/*
 * Exposes an SDK's resource holder, provider, metric tracker, configuration, segment store and
 * logger through the AliasStorage interface, and reports every API call as a page tracker
 * creation. Closing it closes the attached PageTrackerApi, if one has been set.
 */
package app.sdk

import app.tracking.PageTrackerApi
import app.context.ClientContextProvider
import app.logging.Logger2
import config.ConfigProvider
import metrics.ApiCallType
import metrics.MetricTracker
import app.lifecycle.ResourceHolder

internal class PageTrackerImpl(sdk: Sdk) : AliasStorage {
    internal val settings: ResourceHolder = sdk.resourceHolder
    /**
     * cache and sessionState both point at the same provider instance.
     */
    internal val cache: SdkProvider = sdk.sdkProvider
    internal val store: MetricTracker = sdk.metricTracker
    internal val sessionState: SdkProvider = sdk.sdkProvider
    internal val storage: ConfigProvider = sdk.configProvider
    internal val pending: app.context.SegmentStore = sdk.segmentStore
    /**
     * The segment store also serves as the client context provider.
     */
    internal val eventContext: ClientContextProvider = sdk.segmentStore
    internal val identity: Logger2 = sdk.loggerImpl
    internal var closeable: PageTrackerApi? = null

    override fun close() {
        // Does nothing while no tracker is attached.
        closeable?.close()
    }

    override fun getStore(): MetricTracker = store

    override fun getCallbackList(): SdkProvider = cache

    // Every call made through this tracker is reported as a page tracker creation.
    override fun <T> trackApiCall(apiCallType: ApiCallType, block: Function0<T>): T {
        return super.trackApiCall(ApiCallType.CREATE_PAGE_TRACKER, block)
    }

    override fun getSettings(): ResourceHolder = settings

    override fun reset() {
        throw NullPointerException()
    }

    override fun addCallback(block: Function1<SdkComponents, Unit>) {
        throw NullPointerException()
    }
}
