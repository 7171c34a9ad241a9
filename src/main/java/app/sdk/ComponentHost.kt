package app.sdk

import app.lifecycle.ResourceHolder

/**
 * A tracker facade's hold on the SDK: the tracker of its API calls, the callbacks waiting for the
 * components and the resource holder its calls signal.
 */
internal interface ComponentHost : CallbackHost, TrackingHost {
    val tracker: TrackerDelegate
    val callbackList: SdkProvider
    val settings: ResourceHolder

    fun reset()

    override fun getTracker(): TrackerDelegate = tracker

    override fun getCallbackList(): SdkProvider = callbackList
}
