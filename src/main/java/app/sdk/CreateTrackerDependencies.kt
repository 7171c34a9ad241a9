/*
 * Adapts the Sdk into a VideoSdkHost and captures the tracker delegate and the callback list at
 * construction. Reset and callback registration do nothing. Close stops the media tracker if one
 * has been assigned.
 */
package app.sdk

import com.welredor.android.g_2
import config.ConfigProvider
import metrics.ApiCallType

internal class CreateTrackerDependencies(
    dependencies: Sdk
) : VideoSdkHost {

    private val tracker: TrackerDelegate = dependencies.trackerDelegate()

    private val callbackList = dependencies.sdkProvider

    override fun getTracker(): TrackerDelegate = tracker

    override fun getCallbackList(): SdkProvider = callbackList

    override val settings = dependencies.resourceHolder

    private val configProvider: ConfigProvider = dependencies.configProvider

    private val platformInfo = dependencies.platformInfo()

    /**
     * Set from outside; until then it stays null, and close does nothing.
     */
    var mediaTracker: g_2? = null

    override fun addCallback(callback: (SdkComponents) -> Unit) {}

    override fun <T> trackApiCall(type: ApiCallType, block: () -> T): T = super.trackApiCall(type, block)

    override fun reset() {}

    override fun close() {
        mediaTracker?.stop()
    }
}
