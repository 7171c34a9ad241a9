/*
 * Adapts the Sdk into a SegmentStore by reading the tracker, the callback list and the settings
 * from it. Registering callbacks, reset and close do nothing, and API-call tracking keeps the
 * interface's default.
 */
package app.sdk

import config.ConfigProvider
import metrics.ApiCallType

class AdViewTrackerDependencies(dependencies: Sdk) : SegmentStore {

    /**
     * trackerDelegate() is called once, when this object is built.
     */
    override val tracker: TrackerDelegate = dependencies.trackerDelegate()

    override val callbackList = dependencies.sdkProvider

    override val settings = dependencies.resourceHolder

    private val userState = dependencies.trackerConfig

    private val configProvider: ConfigProvider = dependencies.configProvider()

    private val actionDispatcher: ActionDispatcher = dependencies.actionDispatcher

    private val platformInfo = dependencies.platformInfo()

    private val sessionTracker = dependencies.sessionTracker()

    override fun addCallback(callback: (SdkComponents) -> Unit) {}

    override fun <T> trackApiCall(type: ApiCallType, block: () -> T): T = super.trackApiCall(type, block)

    override fun reset() {}

    override fun close() {}
}
